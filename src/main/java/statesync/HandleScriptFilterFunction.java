/*
 * Adapts a Kotlin Function1 to an RxJava Function whose apply returns what
 * HandleScriptFunction.filterApply yields for the stored function and value.
 */
package statesync;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class HandleScriptFilterFunction implements Function {
    public final Function1 source;

    public HandleScriptFilterFunction(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return HandleScriptFunction.filterApply(source, value);
    }
}
