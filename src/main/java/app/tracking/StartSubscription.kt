package app.tracking

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.io.Closeable

/**
 * Starts the running instance and returns a Closeable that stops it again.
 */
internal class StartSubscription(private val sdk: WelredorSdk) : () -> Closeable {

    override fun invoke(): Closeable {
        // Update metrics stopped / idle => running
        sdk.listener.updateSdkMetrics(RunningMetricsReducer)

        // Throws IllegalStateException when there are no dependencies, after the metrics were
        // already set to Running.
        val subscription =
            sdk.getDependencies()
                .map { it.startObservable() }
                .getOrElse { throw IllegalStateException("Dependencies is null") }
                .subscribeBy(onError = StartErrorHandler(sdk))

        return SubscriptionCloser(sdk, subscription)
    }

    companion object {
        // Runs when the returned Closeable is closed: back to idle, then stop the subscription
        @JvmStatic
        fun disposeSubscription(sdk: WelredorSdk, disposable: Disposable) {
            sdk.listener.updateSdkMetrics(StopIdleMetricsReducer)
            disposable.dispose()
        }
    }
}
