/*
 * Callable bound to one Observable emitter and one monitor; each call forwards both to
 * ConnectivityMonitor.ConnectivityReceiver.emitStatus and returns its result.
 */
package app.network;

import java.util.concurrent.Callable;

import io.reactivex.ObservableEmitter;

public final class SubscriberCallable implements Callable {

    public final ObservableEmitter subscriber;

    public final ConnectivityMonitor owner;

    /**
     * Emitter comes first, then monitor, the same order emitStatus receives them.
     */
    public SubscriberCallable(final ObservableEmitter subscriber, final ConnectivityMonitor owner) {
        this.subscriber = subscriber;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        return ConnectivityMonitor.ConnectivityReceiver.emitStatus(this.subscriber, this.owner);
    }
}
