/*
 * Pairs a loading flag and error text with an optional string id.
 */
package watchlist2.state

data class CreateEntryWatchListLiveData(
    val isLoading: Boolean = false,
    val id: String? = null,
    val error: String = "")
