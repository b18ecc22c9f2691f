package statesync;

import io.reactivex.functions.Consumer;
import lg.l_2;

/**
 * Each accepted value and source go to acceptConsumerBridge unchanged.
 */
public final class ConsumerBridgeAdapter implements Consumer {
    public final l_2 source;

    public ConsumerBridgeAdapter(l_2 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object value) {
        StateSyncEngine.acceptConsumerBridge(source, value);
    }
}
