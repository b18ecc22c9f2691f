/*
 * Small list helpers; splitIds trims and drops blanks, so " a, ,b" gives [a, b].
 */
package collections

import watchlist.QuoteWatchList

object CollectionUtils2 {

    fun emptyQuoteList(): List<QuoteWatchList> = emptyList()

    /** Listing keys given as one comma-separated text. */
    fun splitIds(ids: String): List<String> = ids.split(",").map { it.trim() }.filter { it.isNotEmpty() }
}
