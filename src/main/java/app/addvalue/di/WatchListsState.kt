/*
 * Snapshot of watch-list loading: busy flag, loaded lists and error text.
 */
package app.addvalue.di

import watchlist.WatchList

data class WatchListsLiveData(
    val isLoading: Boolean = false,
    val watchLists: List<WatchList>? = emptyList(),
    val error: String = ""
)
