/*
 * Forwards each metrics-tracker call to sdk.metricTracker, which is read afresh on every call.
 * When no tracker is present, setListener and flush do nothing. The tracking calls then just run
 * func and return its result without recording anything.
 */
package app.tracking

import app.metrics.rx.ApiMetricsTracker
import app.metrics.rx.TrackerCommand
import arrow.core.None
import arrow.core.Some
import com.welredor.android.metrics.Metric

internal class MetricTrackerDelegate(
    private val sdk: WelredorSdk,
) : ApiMetricsTracker {
    override fun setListener(metric: Metric) {
        when (val delegate = sdk.metricTracker) {
            is None -> {}
            is Some -> delegate.value.setListener(metric)
        }
    }

    override fun flush() {
        when (val delegate = sdk.metricTracker) {
            is None -> {}
            is Some -> delegate.value.flush()
        }
    }

    /**
     * With no tracker, create is never called, so no metric is built.
     */
    override fun <T : Any> trackWithFallback(
        func: () -> T,
        create: (Long) -> Metric,
    ): T =
        when (val delegate = sdk.metricTracker) {
            is None -> func()
            is Some -> delegate.value.trackWithFallback(func, create)
        }

    override fun <T : Any> trackApiCall(
        name: TrackerCommand,
        func: () -> T,
    ): T =
        when (val delegate = sdk.metricTracker) {
            is None -> func()
            is Some -> delegate.value.trackApiCall(name, func)
        }
}
