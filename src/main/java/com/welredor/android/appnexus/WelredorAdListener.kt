/*
 * Forwards every AdListener callback to an optional wrapped listener and adds impression
 * reporting. Each override passes its arguments unchanged to the wrapped listener, and does
 * nothing more when that listener is null. onAdImpression first reports the ad's response details
 * to welredor, but only when both the view and its adResponseInfo are non-null.
 */
package com.welredor.android.appnexus

import app.metrics.rx.TrackerCommand
import app.view.tracking.ScreenActions
import com.appnexus.opensdk.AdListener
import com.appnexus.opensdk.AdView
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.ResultCode

class WelredorAdListener(
    private val listener: AdListener?,
    private val welredor: ScreenActions
) : AdListener {

    override fun onAdClicked(adView: AdView) {
        listener?.onAdClicked(adView)
    }

    override fun onAdClicked(adView: AdView?, s: String?) {
        listener?.onAdClicked(adView, s)
    }

    override fun onAdCollapsed(adView: AdView) {
        listener?.onAdCollapsed(adView)
    }

    override fun onAdExpanded(adView: AdView) {
        listener?.onAdExpanded(adView)
    }

    override fun onAdImpression(adView: AdView?) {
        // Inside apply, auctionId, buyMemberId, creativeId, contentSource, adType and tagId come
        // from adResponseInfo, while the creative height and keywords come from the view itself.
        adView?.adResponseInfo?.apply {
            adView.adResponseInfo.adType
            welredor.trackApiCall(TrackerCommand.RECORD_APPNEXUS_AD_IMPRESSION) {
                welredor.recordAppNexusAdImpression(
                    auctionId,
                    buyMemberId,
                    creativeId,
                    contentSource,
                    adType.name,
                    adView.creativeHeight,
                    tagId,
                    adView.customKeywords.map {
                        // Turns each keyword entry into a Kotlin Pair of its first and second
                        // values, so a "puid" entry becomes "puid" to its value.
                        it.first to it.second
                    }
                )
            }
        }
        // Forwarded after reporting, and also when there is no response info to report.
        listener?.onAdImpression(adView)
    }

    override fun onAdLoaded(adView: AdView) {
        listener?.onAdLoaded(adView)
    }

    override fun onAdLoaded(nativeAdResponse: NativeAdResponse?) {
        listener?.onAdLoaded(nativeAdResponse)
    }

    override fun onAdRequestFailed(adView: AdView, resultCode: ResultCode?) {
        listener?.onAdRequestFailed(adView, resultCode)
    }

    override fun onLazyAdLoaded(adView: AdView) {
        listener?.onLazyAdLoaded(adView)
    }
}
