package app.network;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Consumer that passes its target and each value to NetworkErrorHandlerImpl.acceptEvent.
 */
public final class EventForwardingConsumer implements Consumer {

    public final Function1 target;

    public EventForwardingConsumer(final Function1 target) {
        this.target = target;
    }

    @Override
    public final void accept(final Object value) {
        NetworkErrorHandlerImpl.acceptEvent(this.target, value);
    }
}
