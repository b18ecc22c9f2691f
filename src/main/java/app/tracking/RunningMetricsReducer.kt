/*
 * Marks SDK metrics running, copying every other field unchanged.
 */
package app.tracking

import com.welredor.android.metrics.SdkMetrics
import com.welredor.android.metrics.SdkState

object RunningMetricsReducer : (SdkMetrics) -> SdkMetrics {
    override fun invoke(it: SdkMetrics): SdkMetrics = it.copy(state = SdkState.Running)
}
