package app.network;

import io.reactivex.functions.Consumer;

import lg.l_2;

/**
 * Consumer that passes its target and each value to NetworkErrorHandlerImpl.acceptSignal.
 */
public final class SignalForwardingConsumer implements Consumer {

    public final l_2 target;

    public SignalForwardingConsumer(final l_2 target) {
        this.target = target;
    }

    @Override
    public final void accept(final Object value) {
        NetworkErrorHandlerImpl.acceptSignal(this.target, value);
    }
}
