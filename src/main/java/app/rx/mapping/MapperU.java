/*
 * Adapts a Kotlin Function1 to an RxJava Function: apply passes the stored function and input to
 * ValueRepository.FetchFirstDetail.invokeMapper.
 */
package app.rx.mapping;

import io.reactivex.functions.Function;

public final class MapperU implements Function {

    public final kotlin.jvm.functions.Function1 function;

    public MapperU(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        return ValueRepository.FetchFirstDetail.invokeMapper(function, value);
    }
}
