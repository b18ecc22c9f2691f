/*
 * Wraps MarketDataApi so fetchDetail returns getStockSummary's Single for a listing key unchanged.
 */
package app.usecase2

import app.api.MarketDataApi
import io.reactivex.Single
import quote.QuoteEstimateItem

class DetailUseCase(private val repository: MarketDataApi) {
    fun fetchDetail(listingKey: String): Single<QuoteEstimateItem> {
        return repository.getStockSummary(listingKey)
    }
}
