/*
 * Immutable information state with a loading flag, an optional quote item and error text.
 */
package app.fragments

import quote.QuoteItem

data class ValueInformationLiveData(
    val isLoading: Boolean = false,
    val quoteItem: QuoteItem? = null,
    val error: String = "",
)
