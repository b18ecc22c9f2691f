/*
 * Holds a loading flag, an optional watch list quote id and error text.
 */
package watchlist2.state

data class DeleteWatchListQuoteLiveData(
    val isLoading: Boolean = false,
    val watchListQuoteId: String? = null,
    val error: String = "")
