package statesync;

import io.reactivex.functions.Consumer;
import lg.l_2;

/**
 * Holds no state besides source; every accepted value goes to acceptQueryStatesBridge unchanged.
 */
public final class AcceptQueryStatesConsumer implements Consumer {
    public final l_2 source;

    public AcceptQueryStatesConsumer(l_2 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object value) {
        StateSyncEngine.acceptQueryStatesBridge(source, value);
    }
}
