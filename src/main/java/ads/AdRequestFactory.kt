/*
 * Builds the Ad Manager request, marking it non-personalized unless the consent SDK lists Google
 * as an enabled and not disabled vendor, and adds Welredor targeting only when its tracking check
 * passes.
 */
package ads

import app.analytics2.isWelredorTrackingAllowed
import android.annotation.SuppressLint
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.welrenia.android.app.BaseApplication
import com.welredor.android.ads.addWelredorTargeting
import io.didomi.sdk.Didomi

@SuppressLint("VisibleForTests")
fun buildAdManagerRequest(): AdManagerAdRequest {
    val builder = AdManagerAdRequest.Builder()
    // Request non-personalized ads unless Google has vendor consent
    try {
        val updateConsent = Didomi.getInstance().userStatus.vendors.consent
        if (!updateConsent.enabled.contains("google") || updateConsent.disabled.contains("google")) {
            builder.addCustomTargeting("npa", "1")
        }
    } catch (ignore: Exception) {
        builder.addCustomTargeting("npa", "1")
    }

    if (isWelredorTrackingAllowed()) {
        builder.addWelredorTargeting(BaseApplication.getInstance().welredor)
    }
    return builder.build()
}
