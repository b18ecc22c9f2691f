/*
 * Declares a tracker contract whose generic methods take a block and return a value of its type.
 */
package app.metrics.rx

import com.welredor.android.metrics.Metric

interface ApiMetricsTracker {
    fun setListener(metric: Metric)
    fun flush()
    fun <T> trackApiCall(
        command: TrackerCommand,
        block: () -> T
    ): T

    fun <T> trackWithFallback(block: () -> T, fallback: (Long) -> Metric): T
}
