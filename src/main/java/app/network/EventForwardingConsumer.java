package app.network;

import io.reactivex.functions.Consumer;

import lg.l_2;

/**
 * Consumer that passes its target and each value to NetworkErrorHandlerImpl.acceptEvent.
 */
public final class EventForwardingConsumer implements Consumer {

    public final l_2 target;

    public EventForwardingConsumer(final l_2 target) {
        this.target = target;
    }

    @Override
    public final void accept(final Object value) {
        NetworkErrorHandlerImpl.acceptEvent(this.target, value);
    }
}
