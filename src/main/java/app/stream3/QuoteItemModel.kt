/*
 * A quote row for a stream list, tagged with the QUOTE_ITEM type. It formats its numbers for
 * display: a signed euro value, a signed percentage, and a colour chosen by the sign of the
 * variation.
 */
package app.stream3

import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import com.welrenia.android.R

data class QuoteItemModel(
    val name: String,
    val listingKey: String,
    val date: String,
    val value: Double,
    val variation: Double,
    val header: String,
    val isin: String,
    val mic: String,
    val mSymb: String
) : StreamItem {
    override fun getType() = StreamItemType.QUOTE_ITEM
    /**
     * Only positive values get a plus sign: 2.0 gives "+2.0€", while 0.0 and -1.5 show as "0.0€"
     * and "-1.5€".
     */
    val formatValue get() = if (value > 0) "+$value€" else "$value€"
    val formatVariation get() = if (variation > 0) "+$variation%" else "$variation%"
    /**
     * A variation of exactly zero is shown in red.
     */
    val variationColor get() = if (variation > 0) R.color.green else R.color.red

    // Joins the non-empty identifiers (symbol, ISIN, MIC) in front of the date
    fun describe(): String {
        if (mSymb.isEmpty() && isin.isEmpty() && mic.isEmpty()) {
            return date
        }
        if (mSymb.isEmpty() && isin.isEmpty()) {
            return "$mic - $date"
        }
        if (mSymb.isEmpty() && mic.isEmpty()) {
            return "$isin - $date"
        }
        if (isin.isEmpty() && mic.isEmpty()) {
            return "$mSymb - $date"
        }

        if (mSymb.isEmpty()) {
            return "$isin / $mic - $date"
        }
        if (isin.isEmpty()) {
            return "$mSymb / $mic - $date"
        }
        if (mic.isEmpty()) {
            return "$mSymb / $isin - $date"
        }

        return "$mSymb / $isin / $mic - $date"
    }
}
