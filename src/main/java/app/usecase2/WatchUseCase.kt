/*
 * Wraps MarketDataApi so watchListing returns getStockProfile's QuoteOrderItem Observable for a
 * listing key unchanged.
 */
package app.usecase2

import app.api.MarketDataApi
import io.reactivex.Observable
import quote.QuoteOrderItem

class WatchUseCase(private val repository: MarketDataApi) {
    fun watchListing(listingKey: String): Observable<QuoteOrderItem> {
        return repository.getStockProfile(listingKey)
    }
}
