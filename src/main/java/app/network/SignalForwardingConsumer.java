/*
 * Consumer that does not call its Kotlin function itself; it hands the function and each received
 * value to NetworkErrorHandlerImpl.acceptSignal.
 */
package app.network;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SignalForwardingConsumer implements Consumer {

    public final Function1 target;

    public SignalForwardingConsumer(final Function1 target) {
        this.target = target;
    }

    @Override
    public final void accept(final Object value) {
        NetworkErrorHandlerImpl.acceptSignal(this.target, value);
    }
}
