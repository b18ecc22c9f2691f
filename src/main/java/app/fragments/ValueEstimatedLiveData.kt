/*
 * Immutable estimate state with a loading flag, an optional estimate item and error text.
 */
package app.fragments

import quote.QuoteEstimateItem

data class ValueEstimatedLiveData(
    val isLoading: Boolean = false,
    val quoteItem: QuoteEstimateItem? = null,
    val error: String = "",
)
