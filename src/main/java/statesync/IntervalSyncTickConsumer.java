package statesync;

import io.reactivex.functions.Consumer;
import lg.l_2;

/**
 * Each accepted value and source go to IntervalSyncTrigger.consumeTick unchanged.
 */
public final class IntervalSyncTickConsumer implements Consumer {
    public final l_2 source;

    public IntervalSyncTickConsumer(l_2 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object value) {
        IntervalSyncTrigger.consumeTick(source, value);
    }
}
