/*
 * ObservableOnSubscribe that passes the stored monitor and context, plus each new subscriber's
 * emitter, to ConnectivityMonitor.startMonitoring.
 */
package app.network;

import android.content.Context;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ReceiverSubscriber implements ObservableOnSubscribe {

    public final ConnectivityMonitor owner;

    public final Context context;

    public ReceiverSubscriber(final ConnectivityMonitor owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void subscribe(final ObservableEmitter emitter) {
        // Invoked once per subscription, so every subscriber gets its own emitter handed to
        // startMonitoring.
        ConnectivityMonitor.startMonitoring(this.owner, this.context, emitter);
    }
}
