/*
 * Marks SDK metrics idle on stop, copying every other field unchanged.
 */
package app.tracking

import com.welredor.android.metrics.SdkMetrics
import com.welredor.android.metrics.SdkState

object StopIdleMetricsReducer : (SdkMetrics) -> SdkMetrics {
    override fun invoke(it: SdkMetrics): SdkMetrics = it.copy(state = SdkState.Idle)
}
