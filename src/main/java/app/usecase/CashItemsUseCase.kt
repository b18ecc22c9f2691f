package app.usecase

import app.api.MarketDataApi
import app.index.model.IndexComposition
import io.reactivex.z_2

class CashItemsUseCase(private val repository: MarketDataApi) {
    /**
     * Passes through to the API, with take forwarded unchanged.
     */
    fun loadItems(listingKey: String, take: Int): z_2<List<IndexComposition>> {
        return repository.getStockPrices(listingKey, take)
    }
}
