/*
 * Immutable header state whose defaults mean not loading, no quote and an empty error.
 */
package app.fragment.inject

import quote.QuoteItem

data class ValueHeaderLiveData(
    val isLoading: Boolean = false,
    val value: QuoteItem? = null,
    val error: String = ""
)
