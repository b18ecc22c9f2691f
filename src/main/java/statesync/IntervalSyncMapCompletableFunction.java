package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Holds only source; each value is passed with it to IntervalSyncTrigger.mapCompletable.
 */
public final class IntervalSyncMapCompletableFunction implements Function {
    public final l_2 source;

    public IntervalSyncMapCompletableFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return IntervalSyncTrigger.mapCompletable(source, value);
    }
}
