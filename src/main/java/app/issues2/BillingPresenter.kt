/*
 * Forwards subscription detail queries, purchase verification and purchase launches to the shared
 * BillingProcessor, passing the current BillingView so answers can reach the screen. Call
 * setCallback before verifyPurchase or startPurchase, or those calls hand the processor a null
 * view.
 */
package app.issues2

import android.app.Activity
import app.billing.BillingProcessor
import com.android.billingclient.api.ProductDetails as BillingProductDetails
import app.rx.DisposableHolder
import com.welrenia.android.user.model.SubscriptionType

class BillingPresenter : DisposableHolder() {

    /**
     * Set by setCallback and cleared by release.
     */
    private var view: BillingView? = null

    interface BillingView {

        fun onPurchased(details: BillingProductDetails)

        fun onBillingReady()

        fun showError(messageId: Int)
    }

    private val billingManager: BillingProcessor = BillingProcessor.getInstance()

    private val publicKey = "YOUR_LICENSE_PUBLIC_KEY"

    fun describeSubscription(subscriptionType: SubscriptionType): String {
        return billingManager.queryProductDetails(subscriptionType);
    }

    fun verifyPurchase(signedData: String?, signature: String?, signedRequest: String?, type: String?) {
        // A null type throws NullPointerException here, before the processor sees the request.
        billingManager.queryInAppProduct(signedData, signature, signedRequest, type!!, view)
    }

    fun startPurchase(activity: Activity) {
        billingManager.launchPendingPurchase(activity, view);
    }

    fun setCallback(callback: BillingView) {
        view = callback
    }

    /** Drops the view, so billing answers that come later reach nobody. */
    fun release() {
        view = null
        disposeAll()
    }
}
