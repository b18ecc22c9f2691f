package statesync;

import io.reactivex.functions.Consumer;
import lg.l_2;

/**
 * Each accepted value and source go to acceptStateBridge unchanged.
 */
public final class AcceptStateConsumer implements Consumer {
    public final l_2 source;

    public AcceptStateConsumer(l_2 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object value) {
        StateSyncEngine.acceptStateBridge(source, value);
    }
}
