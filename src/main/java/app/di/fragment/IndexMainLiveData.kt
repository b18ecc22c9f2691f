/*
 * Snapshot of the index screen state; an empty error string means no failure.
 */
package app.di.fragment

import app.index.model.IndexQuoteValueItem

data class IndexMainLiveData(
    val isLoading: Boolean = false,
    val quoteItem: IndexQuoteValueItem? = null,
    val error: String = ""
)
