/*
 * Adapts a Kotlin Function1 to an RxJava Function; apply returns unchanged what
 * HandleScriptFunction.flatMapApply yields for the stored function and incoming value.
 */
package statesync;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class HandleScriptFlatMapFunction implements Function {
    public final Function1 source;

    public HandleScriptFlatMapFunction(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return HandleScriptFunction.flatMapApply(source, value);
    }
}
