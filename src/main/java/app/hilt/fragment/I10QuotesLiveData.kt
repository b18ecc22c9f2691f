/*
 * The same shape of state for quote items: a loading flag, a list and error text.
 */
package app.hilt.fragment

import quote.QuoteItem

data class I10QuotesLiveData(val isLoading: Boolean = false,
                             val quotes: List<QuoteItem> = listOf(),
                             val error: String = "")
