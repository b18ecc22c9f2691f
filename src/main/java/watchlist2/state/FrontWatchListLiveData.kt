/*
 * Groups a loading flag, an optional watch list item and error text.
 */
package watchlist2.state

import watchlist2.WatchListItem

data class FrontWatchListLiveData(
    val isLoading: Boolean = false,
    val watchList: WatchListItem? = null,
    val error: String = "")
