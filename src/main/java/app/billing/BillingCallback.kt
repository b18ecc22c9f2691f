/*
 * Receives a purchase flow's outcome: purchase, cancellation, or a nullable error message.
 */
package app.billing

import com.android.billingclient.api.Purchase

interface BillingCallback {
  fun onPurchase(purchase: Purchase)

  fun onCancelled()

  fun onError(errorMessage: String?)
}
