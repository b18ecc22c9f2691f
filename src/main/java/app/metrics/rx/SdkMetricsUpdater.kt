/*
 * Declares an updater taking a function that maps one SdkMetrics to another.
 */
package app.metrics.rx

import com.welredor.android.metrics.SdkMetrics

internal interface SdkMetricsUpdater {
    fun updateSdkMetrics(update: SdkMetrics.() -> SdkMetrics)
}
