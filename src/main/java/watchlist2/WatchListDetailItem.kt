/*
 * A watch list summary with its quotes, whose getters count falling and rising quotes as two-digit
 * strings, recomputed from listQuotes on each read.
 */
package watchlist2

data class WatchListDetailItem(
    val watchlistKey: Long,
    val name: String,
    val standard: Boolean,
    val created: String,
    val modified: String,
    val listingCount: Int,
    var listQuotes: List<QuoteWatchListItem>
) {
    //Informações específica do objeto Watch List nos Quotes
    val downCount get() =
        if (listQuotes.isNotEmpty()) {
            var count = 0
            listQuotes.forEach {
                if (it.variation < 0)
                    count++
            }
            // Quotes with zero variation count in neither total; 3 becomes "03" and 120 stays
            // "120".
            String.format("%02d", count)
        } else "00"

    val upCount get() =
        if (listQuotes.isNotEmpty()) {
            var count = 0
            listQuotes.forEach {
                if (it.variation > 0)
                    count++
            }
            String.format("%02d", count)
        } else "00"
}
