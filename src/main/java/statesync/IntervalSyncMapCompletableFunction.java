/*
 * Adapts a Kotlin Function1 to an RxJava Function; apply returns unchanged what
 * IntervalSyncTrigger.mapCompletable yields for the stored function and incoming value.
 */
package statesync;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class IntervalSyncMapCompletableFunction implements Function {
    public final Function1 source;

    public IntervalSyncMapCompletableFunction(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return IntervalSyncTrigger.mapCompletable(source, value);
    }
}
