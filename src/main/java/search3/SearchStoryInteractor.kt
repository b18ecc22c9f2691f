package search3

import app.search.model.SearchResult
import search2.SearchDataSource
import search4.SearchItemModel
import io.reactivex.Single

/**
 * Pass-through to SearchDataSource; each call returns the repository's Single unchanged, so
 * threading is left to the caller.
 */
class SearchStoryInteractor(val searchStoryRepository: SearchDataSource) {

    fun clearHistory() : Single<Boolean> {
        return searchStoryRepository.clearHistory()
    }

    fun search(text : String) : Single<List<SearchResult>> {
        return searchStoryRepository.search(text)
    }

    fun loadStories() : Single<List<SearchResult>> {
        return searchStoryRepository.getHistory()
    }

    fun saveSearchItem(searchItemModel: SearchItemModel) : Single<Boolean> {
        return searchStoryRepository.saveSearchItem(searchItemModel)
    }
}
