package app.network;

import java.util.concurrent.Callable;

import io.reactivex.s_2;

/**
 * Callable that returns ConnectivityMonitor.ConnectivityReceiver.emitStatus for the emitter and
 * monitor captured at construction, computed again on every call.
 */
public final class SubscriberCallable implements Callable {

    public final s_2 subscriber;

    public final ConnectivityMonitor owner;

    public SubscriberCallable(final s_2 subscriber, final ConnectivityMonitor owner) {
        this.subscriber = subscriber;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        return ConnectivityMonitor.ConnectivityReceiver.emitStatus(this.subscriber, this.owner);
    }
}
