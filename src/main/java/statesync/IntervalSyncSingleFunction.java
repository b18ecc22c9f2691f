/*
 * Adapts a Kotlin Function1 to an RxJava Function whose apply returns what
 * IntervalSyncTrigger.castToSingle yields for the stored function and value.
 */
package statesync;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class IntervalSyncSingleFunction implements Function {
    public final Function1 source;

    public IntervalSyncSingleFunction(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return IntervalSyncTrigger.castToSingle(source, value);
    }
}
