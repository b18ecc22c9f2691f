/*
 * Groups a loading flag, an optional single watch list item and error text.
 */
package watchlist2.state

import watchlist2.WatchListItem

data class AddWatchListLiveData(
    val isLoading: Boolean = false,
    val watchList: WatchListItem? = null,
    val error: String = "")
