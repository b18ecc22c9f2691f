/*
 * Connects a BillingPresenter to an IssuePurchaseView in both directions. It registers itself as
 * the billing callback on construction and relays billing-ready, error and purchased events to the
 * current view. View-side calls go the other way: startPurchase forwards to verifyPurchase, and
 * launchBilling to the use case's startPurchase. clear empties the holder and then releases the
 * use case.
 */
package app.purchase

import android.app.Activity
import app.issues2.BillingPresenter
import app.viewmodel.ValueHolder
import com.android.billingclient.api.ProductDetails as BillingProductDetails
import com.welrenia.android.user.model.SubscriptionType
import issuepurchase.IssuePurchaseView

class IssuePurchasePresenter(purchaseIssueUseCase: BillingPresenter) :
    ValueHolder<IssuePurchaseView>(), BillingPresenter.BillingView {

    val useCase = purchaseIssueUseCase

    init {
        // The callback is registered in init, so events can arrive before a view is set; the ?.
        // calls below then drop them.
        useCase.setCallback(this)
    }

    override fun onBillingReady() {
        value?.onBillingReady()
    }

    override fun showError(titleRes: Int) {
        value?.showError(titleRes)
    }

    override fun onPurchased(productDetails: BillingProductDetails) {
        value?.showProductDetails(productDetails)
    }

    override fun clear() {
        super.clear()
        useCase.release()
    }

    fun getSubscriptionName(subscriptionType: SubscriptionType) =
        useCase.describeSubscription(subscriptionType)

    fun startPurchase(deviceId: String, issueId: String, price: String, productId: String) {
        useCase.verifyPurchase(deviceId, issueId, price, productId)
    }

    fun launchBilling(activity: Activity) {
        useCase.startPurchase(activity)
    }
}
