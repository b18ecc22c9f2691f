/*
 * Marks SDK metrics stopped with no error attached, copying the other fields unchanged.
 */
package app.tracking

import com.welredor.android.metrics.SdkMetrics
import com.welredor.android.metrics.SdkState

internal object StoppedMetricsReducer : (SdkMetrics) -> SdkMetrics {
    override fun invoke(it: SdkMetrics): SdkMetrics = it.copy(state = SdkState.Stopped(null))
}
