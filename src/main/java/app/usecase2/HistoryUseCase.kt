/*
 * Passes a listing key, key type, from and to strings and a frequency unchanged to MarketDataApi:
 * fetchHistory uses getStockFinancials for a QuoteChartItem, and fetchPriceSeries uses
 * getIndexHistory for IndexHistoricalData.
 */
package app.usecase2

import app.api.MarketDataApi
import app.index.model.IndexHistoricalData
import io.reactivex.Single
import quote.QuoteChartItem

class HistoryUseCase constructor(private val repository: MarketDataApi) {
    fun fetchHistory(
        listingKey: String, keyType: String, from: String, to: String, frequency: String
    ): Single<QuoteChartItem> {
        return repository.getStockFinancials(listingKey, keyType, from, to, frequency)
    }

    fun fetchPriceSeries(
        listingKey: String, keyType: String, from: String, to: String, frequency: String
    ): Single<IndexHistoricalData> {
        return repository.getIndexHistory(listingKey, keyType, from, to, frequency)
    }
}
