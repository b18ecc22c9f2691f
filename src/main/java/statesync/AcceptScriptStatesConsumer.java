package statesync;

import io.reactivex.functions.Consumer;
import lg.l_2;

/**
 * Holds no state besides source; every accepted value goes to acceptScriptStatesBridge unchanged.
 */
public final class AcceptScriptStatesConsumer implements Consumer {
    public final l_2 source;

    public AcceptScriptStatesConsumer(l_2 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object value) {
        StateSyncEngine.acceptScriptStatesBridge(source, value);
    }
}
