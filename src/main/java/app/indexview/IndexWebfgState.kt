package app.indexview

import app.stream3.QuoteItemModel as QuoteItem

/**
 * One state of an index list: loading, the mapped quotes, or an error text. quotes stays null,
 * not empty, until a result arrives.
 */
data class IndexWebfgState(
    val isLoading: Boolean = false,
    val quotes: List<QuoteItem>? = null,
    val error: String = ""
)
