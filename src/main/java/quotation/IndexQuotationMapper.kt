/*
 * Turns a nullable IndexWebfgEntity into an IndexQuote. Each nested field is read through safe
 * calls, so a null entity or field yields an empty string or 0.0 instead of failing. The market is
 * derived from the listing key, and the date is reformatted from the ISO-style UTC pattern to the
 * day-first display pattern. One value is rounded before output.
 */
package quotation

import app.market.IndexQuote
import app.util.DateUtils2
import app.util.getListingMarket
import com.welrenia.android.quotation.index.data.model.IndexWebfgEntity
import consent2.BaseConverter
import java.math.BigDecimal
import java.math.RoundingMode

class IndexQuotationMapper : BaseConverter<IndexWebfgEntity?, IndexQuote>() {

    override fun convert(entity: IndexWebfgEntity?): IndexQuote {
        val listingKey = entity?.listingKey ?: ""
        val market = getListingMarket(listingKey)
        val indexName = entity?.field?.mName?.v ?: ""

        var date = ""
        var indexValue: Double = 0.0
        var percentage = 0.0
        // Date, value and percentage come only from lvalNorm; without it all three keep their
        // defaults.
        entity?.field?.lvalNorm?.let { priceValue ->
            priceValue.d?.let {
                date = DateUtils2.stringDateToDate(
                    it,
                    "yyyy-MM-dd'T'HH:mm:ss'Z'",
                    "dd/MM/yyyy - HH'H 'mm'mn 'ss's'",
                    null
                )
            }

            indexValue = priceValue.v?.toDouble() ?: 0.0
            percentage = priceValue.z?.toDouble() ?: 0.0
        }

        var lastPrice = 0.0
        // Rounds away from zero at two decimals using the double's decimal string, so 12.341
        // becomes 12.35 and -1.001 becomes -1.01.
        entity?.field?.nc2PrNorm?.v?.let { nc2 ->
            lastPrice = BigDecimal(nc2.toDouble().toString()).setScale(2, RoundingMode.UP).toDouble()
        }

        val isin: String = entity?.field?.isin?.v ?: ""
        val mic: String = entity?.field?.mic?.v ?: ""
        val msymb: String = entity?.field?.mSymb?.v ?: ""

        return IndexQuote(
            name = indexName,
            listingKey = listingKey,
            date = date,
            value = indexValue,
            variation = lastPrice,
            market = market,
            previousClose = percentage,
            isin = isin,
            mic = mic,
            marketSymbol = msymb
        )
    }
}
