/*
 * Wraps MarketDataApi so fetchSummary returns getStockEarnings' QuoteHistoryItem Single for a
 * listing key.
 */
package app.usecase2

import app.api.MarketDataApi
import io.reactivex.Single
import quote.QuoteHistoryItem

class SummaryUseCase(private val repository: MarketDataApi) {
    fun fetchSummary(listingKey: String): Single<QuoteHistoryItem> {
        return repository.getStockEarnings(listingKey)
    }
}
