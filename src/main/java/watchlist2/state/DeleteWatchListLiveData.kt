/*
 * Holds a loading flag, a nullable deleted result and error text.
 */
package watchlist2.state

data class DeleteWatchListLiveData(
    val isLoading: Boolean = false,
    val isDeleted: Boolean? = null,
    val error: String = "")
