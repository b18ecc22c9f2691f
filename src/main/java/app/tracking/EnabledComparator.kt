/*
 * Treats two (enabled, configuration) pairs as equal when their flags match, so (true, a) and
 * (true, b) count as unchanged.
 */
package app.tracking

import com.welredor.android.config.api.model.SdkConfiguration

internal object EnabledComparator :
    (
        Pair<Boolean, SdkConfiguration>,
        Pair<Boolean, SdkConfiguration>,
    ) -> Boolean {
    override fun invoke(
        old: Pair<Boolean, SdkConfiguration>,
        new: Pair<Boolean, SdkConfiguration>,
    ): Boolean = old.first == new.first
}
