/*
 * Registers itself as the listener of the shared BillingProcessor and relays purchase, cancel and
 * error outcomes to the held ViewCallback. attach must run before launchPurchase for the outcome
 * to reach this presenter. detach unregisters it and then calls clear().
 */
package app.presenter

import android.app.Activity
import app.billing.BillingCallback
import app.billing.BillingProcessor
import app.ui.callback.ViewCallback
import app.viewmodel.ValueHolder
import com.android.billingclient.api.Purchase
import com.welrenia.android.user.model.SubscriptionType

/**
 * Presenter of the offer screen: while attached it receives the outcome of the store flows and
 * passes it on to the view.
 */
class SubscriptionOfferPresenter : ValueHolder<ViewCallback>(), BillingCallback {

    fun attach() {
        BillingProcessor.getInstance().listener = this
    }

    fun detach() {
        // Sets the listener to null whatever it currently is.
        BillingProcessor.getInstance().listener = null
        clear()
    }

    /**
     * Starts the store subscription flow for the plan; without an activity nothing starts.
     */
    fun launchPurchase(activity: Activity?, subscriptionType: SubscriptionType) {
        if (activity == null) return
        // With no view held, no loading indicator is shown, but the flow still starts.
        value?.showLoading()
        BillingProcessor.getInstance().launchSubscriptionFlow(activity, subscriptionType)
    }

    override fun onPurchase(purchase: Purchase) {
        // Every outcome dismisses the loading view, whether the purchase went through, was
        // cancelled or failed.
        value?.dismiss()
    }

    override fun onCancelled() {
        value?.dismiss()
    }

    override fun onError(errorMessage: String?) {
        value?.dismiss()
        // A null message still dismisses, with nothing shown.
        errorMessage?.let { value?.showMessage(it) }
    }
}
