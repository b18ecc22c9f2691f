/*
 * Marks SDK metrics stopped and attaches the given throwable as the cause.
 */
package app.tracking

import com.welredor.android.metrics.SdkMetrics
import com.welredor.android.metrics.SdkState

internal class StoppedWithErrorReducer(private val error: Throwable) : (SdkMetrics) -> SdkMetrics {
    override fun invoke(it: SdkMetrics): SdkMetrics = it.copy(state = SdkState.Stopped(error))
}
