/*
 * Immutable UI state for quotes: loading flag, quote list and error text, all defaulted.
 */
package app.hilt

import app.model3.QuoteI10 as Quote

data class I10QuoteLiveData(
    val isLoading: Boolean = false,
    val quote : List<Quote> = emptyList(),
    val error: String = "",
)
