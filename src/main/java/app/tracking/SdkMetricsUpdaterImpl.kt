/*
 * Applies the given reducer to the SDK's current metrics and stores the result back.
 */
package app.tracking

import app.metrics.rx.SdkMetricsUpdater
import com.welredor.android.metrics.SdkMetrics

internal class SdkMetricsUpdaterImpl(
    private val sdk: WelredorSdk,
) : SdkMetricsUpdater {
    override fun updateSdkMetrics(func: (SdkMetrics) -> SdkMetrics) {
        func(sdk.sdkMetrics)?.let(sdk::setSdkMetrics)
    }
}
