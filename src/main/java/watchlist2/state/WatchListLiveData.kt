/*
 * Holds a loading flag, an optional list of watch list items and error text.
 */
package watchlist2.state

import watchlist2.WatchListItem

data class WatchListLiveData(
    val isLoading: Boolean = false,
    val watchList: List<WatchListItem>? = null,
    val error: String = "")
