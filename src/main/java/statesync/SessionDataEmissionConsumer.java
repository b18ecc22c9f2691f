package statesync;

import io.reactivex.functions.Consumer;
import lg.l_2;

/**
 * Holds only source; every accepted value goes to SessionDataLoader.consumeVoidEmission unchanged.
 */
public final class SessionDataEmissionConsumer implements Consumer {
    public final l_2 source;

    public SessionDataEmissionConsumer(l_2 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object value) {
        SessionDataLoader.consumeVoidEmission(source, value);
    }
}
