/*
 * Converts a QuoteIndexData into a WatchList: each non-null field item becomes one QuoteWatchList,
 * and the header fields are copied across. Missing strings default to empty, numbers to zero and
 * the flag to false, so none of these outputs is null. Most figures are rounded away from zero to
 * two decimals through roundUpToBigDecimal. The current value, z and dly pass through unrounded.
 */
package melvazo

import dto.QuoteIndexData
import app.util.DateUtils2
import consent2.BaseConverter
import watchlist.QuoteWatchList
import watchlist.WatchList
import java.math.BigDecimal
import java.math.RoundingMode

class IndexMelvaZo : BaseConverter<QuoteIndexData, WatchList>() {

    override fun convert(obj: QuoteIndexData): WatchList {
        val quotes: MutableList<QuoteWatchList> = mutableListOf()
        obj.fieldItems?.forEach {
            // Null items are skipped, so listQuotes can be shorter than fieldItems.
            it?.let {
                val symbol = it.symbol ?: ""
                val mname = it.entity?.mName?.v ?: ""
                val lvalNorm = it.entity?.lvalNorm
                // If d is absent, or the call yields null, the date becomes the empty string.
                val dateTime = lvalNorm?.d?.let { rawDate ->
                    DateUtils2.stringDateToDate(
                        rawDate,
                        "yyyy-MM-dd'T'HH:mm:ss'Z'",
                        "dd/MM/yyyy - HH'H 'mm'mn 'ss's'",
                        null
                    )
                } ?: ""
                val valCurrent = lvalNorm?.v?.let { v -> v.toDouble() } ?: 0.0
                val relativeIndicator = lvalNorm?.z?.let { z -> z.toDouble() } ?: 0.0
                val dely = lvalNorm?.dly?.let { dly -> dly.toDouble() } ?: 0.0
                val vnorm = it.entity?.nc2PrNorm?.let {
                    // The inner 0.0 covers a missing v and the outer one a missing entry; for
                    // example, v = 12.341 becomes 12.35.
                    it.v?.toDouble()?.roundUpToBigDecimal(2)?.toDouble() ?: 0.0
                } ?: 0.0
                val high = it.entity?.high?.let {
                    it.v?.toDouble()?.roundUpToBigDecimal(2)?.toDouble() ?: 0.0
                } ?: 0.0
                val low = it.entity?.low?.let {
                    it.v?.toDouble()?.roundUpToBigDecimal(2)?.toDouble() ?: 0.0
                } ?: 0.0

                val capexRatio = it.entity?.capexRatio?.let {
                    it.v?.toDouble()?.roundUpToBigDecimal(2)?.toDouble() ?: 0.0
                } ?: 0.0

                val open = it.entity?.open?.let {
                    it.v?.toDouble()?.roundUpToBigDecimal(2)?.toDouble() ?: 0.0
                } ?: 0.0

                val vol = it.entity?.vol?.let {
                    it.v?.toDouble()?.roundUpToBigDecimal(2)?.toDouble() ?: 0.0
                } ?: 0.0

                val close = it.entity?.close?.let {
                    it.v?.toDouble()?.roundUpToBigDecimal(2)?.toDouble() ?: 0.0
                } ?: 0.0

                quotes.add(
                    QuoteWatchList(
                        listingKey = symbol,
                        name = mname,
                        date = dateTime,
                        value = valCurrent,
                        variation = vnorm,
                        z = relativeIndicator,
                        dly = dely,
                        highValue = high,
                        lowValue = low,
                        variationValue = capexRatio,
                        openValue = open,
                        closeValue = close,
                        volValue = vol
                    )
                )
            }
        }
        // listingCount is copied from the input rather than counted, so it need not equal
        // listQuotes.size.
        return WatchList(
            watchlistKey = obj.watchlistKey ?: 0L,
            name = obj.name ?: "",
            standard = obj.standard ?: false,
            created = obj.created ?: "",
            modified = obj.modified ?: "",
            listingCount = obj.listingCount ?: 0,
            listQuotes = quotes
        )
    }
}

// Scales via the decimal string form, rounding away from zero.
fun Double.roundUpToBigDecimal(
    decimals: Int = 0
): BigDecimal {
    // Going through the string keeps 0.1 as 0.10, where BigDecimal(0.1) would round up to 0.11;
    // 0.1 + 0.2 still gives 0.31 because its string is 0.30000000000000004. NaN or infinity throws
    // NumberFormatException.
    return BigDecimal(toString())
        .setScale(decimals, RoundingMode.UP)
}
