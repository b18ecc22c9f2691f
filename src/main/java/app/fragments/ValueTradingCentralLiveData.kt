/*
 * Bundles a loading flag, an optional quote item and error text.
 */
package app.fragments

import quote.QuoteTradingItem

data class ValueTradingCentralLiveData (
    val isLoading: Boolean = false,
    val quoteItem: QuoteTradingItem? = null,
    val error: String = ""
)
