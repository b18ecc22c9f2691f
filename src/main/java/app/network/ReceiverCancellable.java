/*
 * Cancellable that, when RxJava cancels the subscription, hands the stored context, receiver and
 * monitor to ConnectivityMonitor.unregisterReceiver.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;

import io.reactivex.functions.Cancellable;

public final class ReceiverCancellable implements Cancellable {

    public final BroadcastReceiver receiver;

    public final Context context;

    public final ConnectivityMonitor owner;

    /**
     * Parameter order here (context, receiver, owner) differs from the field declaration order, so
     * callers must pass arguments in this order.
     */
    public ReceiverCancellable(
            final Context context,
            final BroadcastReceiver receiver,
            final ConnectivityMonitor owner
    ) {
        this.context = context;
        this.receiver = receiver;
        this.owner = owner;
    }

    @Override
    public final void cancel() {
        ConnectivityMonitor.unregisterReceiver(this.context, this.receiver, this.owner);
    }
}
