/*
 * Adapts a Kotlin Function1 to an RxJava Function: apply passes the stored function and input to
 * ValueRepository.invokeMapperQ.
 */
package app.rx.mapping;

import io.reactivex.functions.Function;

public final class MapperQ implements Function {

    public final kotlin.jvm.functions.Function1 function;

    public MapperQ(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        return ValueRepository.invokeMapperQ(function, value);
    }
}
