/*
 * Holds a loading flag, a nullable favorite flag and error text.
 */
package watchlist2.state

data class UpdateWatchListLiveData(
    val isLoading: Boolean = false,
    val isFavorite: Boolean? = null,
    val error: String = "")
