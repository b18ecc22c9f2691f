/*
 * UI state for a quote list: a loading flag, quotes that default to an empty list, and error text.
 */
package app.story2

import quote.QuoteItem

data class StoryCotationLiveData(
    val isLoading: Boolean = false,
    val quotes: List<QuoteItem> = emptyList(),
    val error: String = ""
)
