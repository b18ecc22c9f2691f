package search3

import app.search.model.SearchResult
import search2.AdviceDataSource
import search4.SearchItemModel
import io.reactivex.Single

/**
 * Pass-through to AdviceDataSource; each call returns the repository's Single unchanged, so
 * threading is left to the caller.
 */
class SearchStoryInteractor(val searchStoryRepository: AdviceDataSource) {

    fun checkAvailability() : Single<Boolean> {
        return searchStoryRepository.isAvailable()
    }

    fun search(text : String) : Single<List<SearchResult>> {
        return searchStoryRepository.getAdvicesByKey(text)
    }

    fun loadStories() : Single<List<SearchResult>> {
        return searchStoryRepository.getAllAdvices()
    }

    fun saveSearchItem(searchItemModel: SearchItemModel) : Single<Boolean> {
        return searchStoryRepository.saveAdvice(searchItemModel)
    }
}
