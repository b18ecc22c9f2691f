/*
 * Returns MarketDataApi's index summary for a listing key as is, without further mapping.
 */
package app.usecase

import app.api.MarketDataApi
import app.index.model.IndexIndicatorItem
import io.reactivex.Single

class PortfolioUseCase(private val repository: MarketDataApi) {
    fun loadPortfolio(listingKey: String) : Single<IndexIndicatorItem>{
       return repository.getIndexSummary(listingKey)
    }
}
