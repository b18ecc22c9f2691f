package app.usecase

import app.api.MarketDataApi
import app.index.model.IndexIndicatorItem
import io.reactivex.z_2

class PortfolioUseCase(private val repository: MarketDataApi) {
    /**
     * A thin pass-through that does no caching or mapping.
     */
    fun loadPortfolio(listingKey: String) : z_2<IndexIndicatorItem>{
       return repository.getIndexSummary(listingKey)
    }
}
