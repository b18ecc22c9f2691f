package app.usecase2

import app.api.MarketDataApi
import app.index.model.IndexHistoricalData
import app.log.Log2
import app.util.DateUtils2
import app.graphic.GraphicRange
import io.reactivex.Single
import quote.QuoteChartItem
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Use case for fetching stock or index data.
 *
 * @property repository The repository for market data.
 */
class ChartUseCase(private val repository: MarketDataApi) {
    /**
     * Fetches chart data for a listing using its key, key type, and date range.
     *
     * @param listingKey The key of the listing.
     * @param keyType The type of the key.
     * @param graphicRange The date range for the data.
     * @return A Single that emits a [QuoteChartItem] object.
     */
    fun fetchChart(
        listingKey: String, keyType: String, graphicRange: GraphicRange
    ): Single<QuoteChartItem> {
        // The end date is tomorrow, so the requested range reaches past the current day.
        val stop = GregorianCalendar()
        stop.add(Calendar.DAY_OF_MONTH, 1)

        val end = DateUtils2.formatDate(stop.time.time, "yyyy-MM-dd", null)
        val start = GregorianCalendar()

        // ONE_DAY falls to else and leaves start at today, so its range spans today and tomorrow.
        when (graphicRange) {
            // FIVE_DAY goes back 7 calendar days. Run on day D, it requests D-7 to D+1.
            GraphicRange.FIVE_DAY -> start.add(Calendar.DAY_OF_MONTH, -7)
            GraphicRange.THREE_MONTH -> start.add(Calendar.MONTH, -3)
            GraphicRange.ONE_YEAR -> start.add(Calendar.YEAR, -1)
            GraphicRange.FIVE_YEAR -> start.add(Calendar.YEAR, -5)
            else -> {}
        }

        val begin = DateUtils2.formatDate(start.time.time, "yyyy-MM-dd", null)

        // This when has no else, so every GraphicRange value must map to an interval here.
        val interval = when (graphicRange) {
            GraphicRange.ONE_DAY -> "5m"
            GraphicRange.FIVE_DAY -> "15m"
            GraphicRange.THREE_MONTH -> "1d"
            GraphicRange.ONE_YEAR, GraphicRange.FIVE_YEAR -> "1W"
        }

        Log2.broadcaster.debug("Chart: $begin, $end, $interval")

        // begin and end are force-unwrapped, so a null from formatDate throws
        // NullPointerException.
        return repository.getIndexFinancials(listingKey, keyType, begin!!, end!!, interval)
    }

    /**
     * Fetches chart data for a listing using its key, key type, and date range.
     *
     * @param listingKey The key of the listing.
     * @param keyType The type of the key.
     * @param graphicRange The date range for the data.
     * @return A Single that emits an [IndexHistoricalData] object.
     */
    fun fetchChartSeries(
        listingKey: String, keyType: String, graphicRange: GraphicRange
    ): Single<IndexHistoricalData> {
        // The range and interval are built the same way as in fetchChart. Only the repository call
        // differs.
        val stop = GregorianCalendar()
        stop.add(Calendar.DAY_OF_MONTH, 1);

        val end = DateUtils2.formatDate(stop.time.time, "yyyy-MM-dd", null)
        val start = GregorianCalendar()

        when (graphicRange) {
            GraphicRange.FIVE_DAY -> start.add(Calendar.DAY_OF_MONTH, -7)
            GraphicRange.THREE_MONTH -> start.add(Calendar.MONTH, -3)
            GraphicRange.ONE_YEAR -> start.add(Calendar.YEAR, -1)
            GraphicRange.FIVE_YEAR -> start.add(Calendar.YEAR, -5)
            else -> {}
        }

        val begin = DateUtils2.formatDate(start.time.time, "yyyy-MM-dd", null)

        val interval = when (graphicRange) {
            GraphicRange.ONE_DAY -> "5m"
            GraphicRange.FIVE_DAY -> "15m"
            GraphicRange.THREE_MONTH -> "1d"
            GraphicRange.ONE_YEAR, GraphicRange.FIVE_YEAR -> "1W"
        }

        Log2.broadcaster.debug("Chart: $begin, $end, $interval")

        // A null begin or end throws here, as in fetchChart.
        return repository.getStockHistory(listingKey, keyType, begin!!, end!!, interval)
    }
}
