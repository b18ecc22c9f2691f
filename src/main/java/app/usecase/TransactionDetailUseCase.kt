/*
 * Fetches index details for a listing key from MarketDataApi and returns its Single without
 * change.
 */
package app.usecase

import app.api.MarketDataApi
import app.index.model.IndexQuoteValueItem
import io.reactivex.Single

class TransactionDetailUseCase(private val repository: MarketDataApi){

    fun loadTransactionDetail(listingKey: String): Single<IndexQuoteValueItem> {
        return repository.getIndexDetails(listingKey)
    }
}
