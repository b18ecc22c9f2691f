package app.tracking

import app.metrics.rx.ApiMetricsTracker
import app.metrics.rx.TrackerCommand

/**
 * Shared API metrics tracker through which calls are recorded.
 */
internal interface ApiCallTracking {
    /**
     * Shared tracker through which every trackApiCall records its command.
     */
    val apiTracker: ApiMetricsTracker

    /** Runs [func] as a tracked call of [command] through [apiTracker]. */
    fun <T> trackApiCall(command: TrackerCommand, func: () -> T): T = apiTracker.trackApiCall(command, func)
}
