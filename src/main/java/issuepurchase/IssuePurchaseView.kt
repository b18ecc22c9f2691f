/*
 * The presenter drives the purchase screen through these callbacks. onBillingReady does nothing by
 * default, and showError just shows a toast with the same string resource.
 */
package issuepurchase

import com.android.billingclient.api.ProductDetails

/**
 * The issue purchase screen as its presenter drives it.
 */
interface IssuePurchaseView {

    /** The issue is bought: the screen closes with its result. */
    fun finishWithResult()

    /** The store's details of the issue, e.g. its price. */
    fun showProductDetails(productDetails: ProductDetails)

    fun showToast(messageRes: Int)

    fun onBillingReady() {}

    fun showError(messageId: Int) = showToast(messageId)
}
