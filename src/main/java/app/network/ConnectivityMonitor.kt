/*
 * Publishes the device's connection type as a shared Rx stream backed by a connectivity broadcast
 * receiver. Subscribers first see NOT_CONNECTED, then nothing until the jitter cutoff time passes.
 * After that the receiver is registered and reports the current network, then every change. The
 * receiver lives only while at least one subscriber remains.
 */
package app.network

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import arrow.core.None
import arrow.core.Some
import arrow.core.toOption
import app.errorreporting.ErrorReporter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import app.network.ConnectivityProvider.ConnectionType
import java.util.concurrent.TimeUnit

internal class ConnectivityMonitor(
    context: Context,
    private val errorReporter: ErrorReporter,
    private val coroutineScope: CoroutineScope,
    private val jitterTimeEnd: Lazy<Long>,
    private val currentTimeFunc: () -> Long
) : ConnectivityProvider {
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Emission order is a NOT_CONNECTED placeholder, then a wait, then live values.
     * distinctUntilChanged stops a real NOT_CONNECTED from repeating the placeholder. defer
     * computes the wait at subscription time: for a cutoff of 5000 and a current time of 3000 it
     * waits 2000 ms, and past the cutoff it waits 0. replay(1).refCount() shares one upstream and
     * gives late subscribers the last value. Once all subscribers leave, the upstream is disposed,
     * and the next subscriber starts again from the placeholder.
     */
    private val connectivityStatus: Observable<ConnectionType> = Observable
        .concat(
            Observable.just(ConnectionType.NOT_CONNECTED),
            Observable.defer {
                // Holds back live updates until the jitter window has ended.
                Completable.timer(
                    (jitterTimeEnd.value - currentTimeFunc()).coerceAtLeast(0L),
                    TimeUnit.MILLISECONDS
                ).toObservable<ConnectionType>()
            },
            Observable.create<ConnectionType> { emitter ->
                registerAndEmit(context, emitter)
            }
        )
        .distinctUntilChanged()
        .subscribeOn(Schedulers.single())
        .replay(1)
        .refCount()
        .observeOn(Schedulers.io())

    override fun observeConnectionType(): Observable<ConnectionType> = connectivityStatus

    private fun registerAndEmit(
        context: Context,
        emitter: ObservableEmitter<ConnectionType>
    ) {
        val broadcastReceiver = ConnectivityReceiver(emitter)
        context.registerReceiver(
            broadcastReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )

        // Disposing the stream unregisters the receiver, so it does not outlive its subscribers.
        emitter.setCancellable {
            unregisterSafely(context, broadcastReceiver)
        }

        // Sends the state as it is at registration, without waiting for a broadcast.
        if (!emitter.isDisposed) {
            emitter.onNext(resolveConnectionType(connectivityManager))
        }
    }


    /**
     * Unregistering a receiver that is not registered throws, so the error is logged and the
     * teardown itself does not fail.
     */
    private fun unregisterSafely(context: Context, receiver: BroadcastReceiver) {
        try {
            context.unregisterReceiver(receiver)
        } catch (e: Exception) {
            errorReporter.log("Error unregistering receiver", e)
        }
    }

    /**
     * No active network gives NOT_CONNECTED; any network type other than Wi-Fi counts as MOBILE.
     */
    private fun resolveConnectionType(connectivityManager: ConnectivityManager): ConnectionType {
        val activeNetwork = connectivityManager.activeNetworkInfo.toOption()
        return when (activeNetwork) {
            None -> ConnectionType.NOT_CONNECTED
            is Some -> if (activeNetwork.value.type == ConnectivityManager.TYPE_WIFI) {
                ConnectionType.WIFI
            } else {
                ConnectionType.MOBILE
            }
        }
    }

    private inner class ConnectivityReceiver(
        private val emitter: ObservableEmitter<ConnectionType>
    ) : BroadcastReceiver() {

        /**
         * Each broadcast moves the emission onto the single scheduler the stream subscribes on,
         * which keeps onNext calls serialized. Errors are logged rather than thrown from
         * onReceive.
         */
        @SuppressLint("CheckResult")
        override fun onReceive(context: Context, intent: Intent) {
            try {
                Completable.fromCallable {
                    if (!emitter.isDisposed) {
                        emitter.onNext(resolveConnectionType(connectivityManager))
                    }
                }
                    .subscribeOn(Schedulers.single())
                    .subscribeBy(
                        onError = { e ->
                            errorReporter.log("Error emitting connectivity status", e)
                        },
                        onComplete = {}
                    )
            } catch (e: Throwable) {
                errorReporter.log("Unhandled error when receiving connectivity", e)
            }
        }
    }
}
