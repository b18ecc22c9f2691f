/*
 * Pairs searching with a search history: saveSearchItem adds an item, getHistory reads the history
 * back, and clearHistory empties it.
 */
package search2

import app.search.model.SearchResult
import io.reactivex.Single
import search4.SearchItemModel

/**
 * Each call reports through a Single: one result or an error.
 */
interface SearchDataSource {

    fun clearHistory(): Single<Boolean>

    fun search(text: String): Single<List<SearchResult>>

    fun saveSearchItem(data: SearchItemModel): Single<Boolean>

    fun getHistory(): Single<List<SearchResult>>
}
