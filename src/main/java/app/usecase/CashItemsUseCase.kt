/*
 * Passes the listing key and take count straight to MarketDataApi.getStockPrices and returns its
 * Single unchanged.
 */
package app.usecase

import app.api.MarketDataApi
import app.index.model.IndexComposition
import io.reactivex.Single

class CashItemsUseCase(private val repository: MarketDataApi) {
    fun loadItems(listingKey: String, take: Int): Single<List<IndexComposition>> {
        return repository.getStockPrices(listingKey, take)
    }
}
