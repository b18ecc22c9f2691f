/*
 * Holds one quote snapshot for an index: its identifiers, latest, opening and closing prices,
 * daily and weekly ranges, and a variation whose sign selects a colour resource.
 */
package app.index.model

import com.welrenia.android.app.R

data class IndexQuoteValueItem(
    val listingKey: String,
    val isin: String,
    val symbol: String,
    val name: String,
    val marketPlace: String,
    val variation: Double,
    val lastValue: Double,
    val date: String,
    val openPrice: Double,
    val closePrice: Double,
    val lowestDay: Double,
    val highestDay: Double,
    val weeklyHigh: Double,
    val weeklyLow: Double,
    val per1: Double
) {
    fun getVariationColor(): Int {
        // A variation of exactly 0.0 takes the plus colour; only negative values take the minus
        // colour.
        return if (variation >= 0) {
            R.color.colorVariationPlus
        } else {
            R.color.colorVariationLess
        }
    }
}
