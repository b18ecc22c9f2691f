/*
 * Immutable view state holding an optional IndexIndicatorItem, plus loading and error fields.
 */
package app.index

import app.index.model.IndexIndicatorItem

data class IndexIndicatorItemLiveData(
    val isLoading: Boolean = false,
    val quoteItem: IndexIndicatorItem? = null,
    val error: String = ""
)
