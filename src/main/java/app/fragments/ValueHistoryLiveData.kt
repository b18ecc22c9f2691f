/*
 * Immutable history state with a loading flag, an optional history item and error text.
 */
package app.fragments

import quote.QuoteHistoryItem

data class ValueHistoryLiveData(
    val isLoading: Boolean = false,
    val quoteItem: QuoteHistoryItem? = null,
    val error: String = "",
)
