/*
 * Turns connectivity broadcasts into an RxJava stream. Each subscription registers its own
 * receiver for CONNECTIVITY_ACTION on the given context, and disposing the subscription
 * unregisters that receiver.
 */
package connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import io.reactivex.Observable

/**
 * Emits whether the device is connected each time the connectivity broadcast arrives, until
 * disposed.
 */
object ConnectivityObserver {

    fun observe(context: Context): Observable<Boolean> = Observable.create { emitter ->
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // No active network counts as disconnected, so a null gives false.
                emitter.onNext(connectivityManager.activeNetworkInfo?.isConnected == true)
            }
        }
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // The same context must still be valid at disposal, since it is used to unregister the
        // receiver.
        emitter.setCancellable { context.unregisterReceiver(receiver) }
    }
}
