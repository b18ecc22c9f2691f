/*
 * Declares the reactive queries for stock, index and batch market data, each taking a symbol or a
 * list and returning an Rx type. Stock and index history share one parameter list, and stock and
 * index financials share another, with all date, interval, offset and type values passed as raw
 * strings. The interface defines no format for these strings, so callers must match what the
 * implementation accepts. Several result types are reused across calls, so the same model can come
 * back from different endpoints.
 */
package app.api

import app.index.model.IndexComposition
import app.index.model.IndexHistoricalData
import app.index.model.IndexIndicatorItem
import app.index.model.IndexQuoteValueItem
import app.model3.QuoteI10 as Quote
import app.story.Story
import io.reactivex.Observable
import io.reactivex.Single
import quote.Cofisem
import quote.QuoteChartItem
import quote.QuoteEstimateItem
import quote.QuoteHistoryItem
import quote.QuoteItem
import quote.QuoteOrderItem
import quote.QuoteTradingItem

/**
 * Observable results poll and emit a value on each tick until an error; Single results always
 * emit a value or fail.
 */
interface MarketDataApi {

    /**
     * Streams the same IndexQuoteValueItem type that getIndexDetails returns only once.
     */
    fun getStockDetails(symbol: String): Observable<IndexQuoteValueItem>

    fun getStockSummary(symbol: String): Single<QuoteEstimateItem>

    /**
     * The interface puts no bounds on count.
     */
    fun getStockPrices(symbol: String, count: Int): Single<List<IndexComposition>>

    /**
     * Same parameters and result type as getIndexHistory; from, to and timeOffset are unparsed
     * strings here.
     */
    fun getStockHistory(
        symbol: String,
        from: String,
        to: String,
        interval: String,
        timeOffset: String
    ): Single<IndexHistoricalData>

    fun getStockDividends(symbol: String): Single<Cofisem>

    fun getStockSplits(symbol: String): Single<QuoteItem>

    fun getStockEarnings(symbol: String): Single<QuoteHistoryItem>

    /**
     * Matches getIndexFinancials, with dataType where the history calls take timeOffset.
     */
    fun getStockFinancials(
        symbol: String,
        from: String,
        to: String,
        interval: String,
        dataType: String
    ): Single<QuoteChartItem>

    fun getStockNews(symbol: String): Single<List<Story>>

    fun getStockRatings(symbol: String): Single<QuoteTradingItem>

    /**
     * Polls the order book; an error ends the stream.
     */
    fun getStockProfile(symbol: String): Observable<QuoteOrderItem>

    /**
     * Emits QuoteItem, the type getStockSplits returns once and getBatchIndexes returns as a list.
     */
    fun getStockStatus(symbol: String): Observable<QuoteItem>

    fun getIndexDetails(symbol: String): Single<IndexQuoteValueItem>

    fun getIndexSummary(symbol: String): Single<IndexIndicatorItem>

    fun getIndexHistory(
        symbol: String,
        from: String,
        to: String,
        interval: String,
        timeOffset: String
    ): Single<IndexHistoricalData>

    fun getIndexNews(symbol: String): Single<List<Story>>

    fun getIndexFinancials(
        symbol: String,
        from: String,
        to: String,
        interval: String,
        dataType: String
    ): Single<QuoteChartItem>

    /**
     * The whole symbol list is answered by one Single that carries one list.
     */
    fun getBatchQuotes(symbols: List<String>): Single<List<Quote>>

    /**
     * Keyed by exchange names rather than symbols.
     */
    fun getBatchIndexes(exchanges: List<String>): Single<List<QuoteItem>>
}
