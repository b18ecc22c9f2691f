/*
 * Holds a loading flag, an optional Long favorite id and error text.
 */
package watchlist2.state

data class WatchListIdLiveData(
    val isLoading: Boolean = false,
    val favoriteId: Long? = null,
    val error: String = "")
