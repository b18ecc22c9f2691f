/*
 * Immutable view state holding an optional IndexQuoteValueItem, plus loading and error fields.
 */
package app.index

import app.index.model.IndexQuoteValueItem

data class IndexInformationLiveData(
    val isLoading: Boolean = false,
    val quoteItem: IndexQuoteValueItem? = null,
    val error: String = ""
)
