/*
 * Adapts a Kotlin Function1 to an RxJava Function; apply returns unchanged what
 * IntervalSyncTrigger.flatMapCompletable yields for the stored function and incoming value.
 */
package statesync;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class IntervalSyncCompletableFunction implements Function {
    public final Function1 source;

    public IntervalSyncCompletableFunction(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return IntervalSyncTrigger.flatMapCompletable(source, value);
    }
}
