/*
 * Holds one request state; loading and success states leave error empty.
 */
package injection

import quote.QuoteItem

data class ValueQuoteLiveData(
    val isLoading: Boolean = false,
    val quote: QuoteItem? = null,
    val error: String = ""
)
