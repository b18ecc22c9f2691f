package app.usecase2

import app.api.MarketDataApi
import app.story.Story
import io.reactivex.Single

/**
 * Use case for fetching news stories.
 *
 * @property repository The repository for market data.
 */
class ListingRelatedUseCase(private val repository: MarketDataApi) {
    /**
     * Fetches news for a listing using its id.
     *
     * @param id The id of the listing.
     * @return A Single that emits a list of news stories.
     */
    fun fetchRelated(id: String): Single<List<Story>> {
        // The id is passed unchanged and the repository list is returned as is.
        return repository.getStockNews(id)
    }

    /**
     * The same id type as fetchRelated, served by a different repository call.
     */
    fun fetchNews(id: String): Single<List<Story>> {
        return repository.getIndexNews(id)
    }
}
