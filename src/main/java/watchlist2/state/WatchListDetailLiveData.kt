/*
 * Bundles a loading flag, an optional detail item and error text.
 */
package watchlist2.state

import watchlist2.WatchListDetailItem

data class WatchListDetailLiveData(
    val isLoading: Boolean = false,
    val watchList: WatchListDetailItem? = null,
    val error: String = "")
