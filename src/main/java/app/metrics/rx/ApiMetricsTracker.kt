package app.metrics.rx

import com.welredor.android.metrics.a_2

interface ApiMetricsTracker {
    fun setListener(metric: a_2)
    fun flush()
    fun <T> trackApiCall(
        command: TrackerCommand,
        block: () -> T
    ): T

    /**
     * Unlike trackApiCall, the caller builds the metric from a Long.
     */
    fun <T> trackWithFallback(block: () -> T, fallback: (Long) -> a_2): T
}
