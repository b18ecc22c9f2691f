/*
 * Wraps MarketDataApi so fetchQuote returns getStockDividends' Cofisem Single for a listing key.
 */
package app.usecase2

import app.api.MarketDataApi
import io.reactivex.Single
import quote.Cofisem

class QuoteUseCase(private val repository: MarketDataApi) {
    fun fetchQuote(listingKey: String): Single<Cofisem> {
        return repository.getStockDividends(listingKey)
    }
}
