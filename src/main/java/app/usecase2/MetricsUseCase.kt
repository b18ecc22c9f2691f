/*
 * Wraps MarketDataApi so fetchMetrics returns getStockRatings' QuoteTradingItem Single for a
 * listing key.
 */
package app.usecase2

import app.api.MarketDataApi
import io.reactivex.Single
import quote.QuoteTradingItem

class MetricsUseCase(private val repository: MarketDataApi) {
    fun fetchMetrics(listingKey: String): Single<QuoteTradingItem> {
        return repository.getStockRatings(listingKey)
    }
}
