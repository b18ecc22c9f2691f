/*
 * Stream item for a currency quote. It formats the last amount to three decimals and the variation
 * to two, and picks the sign prefix and color by whether the variation is positive.
 */
package currency

import com.welrenia.android.app.R
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType

data class CurrencyItemModel(
    val listingKey: String,
    val name: String,
    val date: String,
    val lastAmount: Double,
    val variation: Double
) : StreamItem {
    override fun getType(): StreamItemType = StreamItemType.CURRENCY_ITEM

    fun formatLastAmount(): String {
        return "%.3f".format(lastAmount)
    }

    fun formatVariation(): String {
        // Only positive values get a "+": 1.234 gives "+1.23%", -0.5 gives "-0.50%" and 0 gives
        // "0.00%".
        return if (variation > 0) {
            "+${"%.2f".format(variation)}%"
        } else {
            "${"%.2f".format(variation)}%"
        }
    }

    fun getVariationColorRes(): Int {
        // Zero is not positive, so an unchanged quote is shown in red.
        return if (variation > 0) R.color.green_main else R.color.red_main
    }
}
