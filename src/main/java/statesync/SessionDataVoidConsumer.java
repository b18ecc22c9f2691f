package statesync;

import io.reactivex.functions.Consumer;
import lg.l_2;

/**
 * Each accepted value and source go to SessionDataLoader.consumeVoid unchanged.
 */
public final class SessionDataVoidConsumer implements Consumer {
    public final l_2 source;

    public SessionDataVoidConsumer(l_2 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object value) {
        SessionDataLoader.consumeVoid(source, value);
    }
}
