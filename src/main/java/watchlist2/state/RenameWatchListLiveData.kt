/*
 * Holds a loading flag, an optional title string and error text.
 */
package watchlist2.state

data class RenameWatchListLiveData(
    val isLoading: Boolean = false,
    val title: String? = null,
    val error: String = "")
