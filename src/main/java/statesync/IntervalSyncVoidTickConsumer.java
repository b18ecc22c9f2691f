package statesync;

import io.reactivex.functions.Consumer;
import lg.l_2;

/**
 * Holds only source; every accepted value goes to IntervalSyncTrigger.consumeVoidTick unchanged.
 */
public final class IntervalSyncVoidTickConsumer implements Consumer {
    public final l_2 source;

    public IntervalSyncVoidTickConsumer(l_2 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object value) {
        IntervalSyncTrigger.consumeVoidTick(source, value);
    }
}
