/*
 * Immutable watch list with its metadata and quotes; listingCount is stored as given, not derived
 * from listQuotes.
 */
package watchlist

data class WatchList(
		val watchlistKey: Long,
		val name: String,
		val standard: Boolean,
		val created: String,
		val modified: String,
		val listingCount: Int,
		val listQuotes: List<QuoteWatchList>
)
