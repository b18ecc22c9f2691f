package statesync;

import io.reactivex.functions.Consumer;
import lg.l_2;

/**
 * Each accepted value and source go to StateSyncFunction.consumeResult unchanged.
 */
public final class StateSyncResultConsumer implements Consumer {
    public final l_2 source;

    public StateSyncResultConsumer(l_2 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object value) {
        StateSyncFunction.consumeResult(source, value);
    }
}
