package app.network;

import android.content.Context;

import io.reactivex.s_2;
import io.reactivex.t_2;

/**
 * Every call hands the given emitter, together with the captured monitor and context, to
 * ConnectivityMonitor.startMonitoring, so each emitter gets its own monitoring call.
 */
public final class ReceiverSubscriber implements t_2 {

    public final ConnectivityMonitor owner;

    public final Context context;

    public ReceiverSubscriber(final ConnectivityMonitor owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void a(final s_2 emitter) {
        ConnectivityMonitor.startMonitoring(this.owner, this.context, emitter);
    }
}
