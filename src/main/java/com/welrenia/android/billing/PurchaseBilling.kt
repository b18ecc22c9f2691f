/*
 * Pairs the billing library's product details with the latest subscription purchase, which can be
 * null or replaced.
 */
package com.welrenia.android.billing

import androidx.annotation.Keep
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails as BillingProductDetails

@Keep
data class PurchaseBilling(
    val productDetailsList: List<BillingProductDetails>,
    var lastSubscription: Purchase?,
)
