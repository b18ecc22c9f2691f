/*
 * Holds a portfolio's totals and its InstrumentValue rows, and derives display values from them.
 * Sign checks pick green or red colour resources for the daily, historical and fees-adjusted
 * totals, two counters split the instruments by daily variation, and the currency code is mapped
 * to a short label. Currency and the favourite flag are private and reached only through
 * currencySymbol and isFavorite().
 */
package app.portfolio2

import com.welrenia.android.R

data class PortfolioHeaderDetail(
    val ptfKey: String,
    val cashTotal: Double,
    val dayChange: Double,
    val dayChangePercentage: Double,
    val historyChange: Double,
    val historyChangePercentage: Double,
    val totalActualPrice: Double,
    val cash: Double,
    val name: String,
    val totalAccountPlusMinusFees: Double,
    private val currency: String,
    val instruments: List<InstrumentValue>,
    val totalPaidPrice: Double,
    private val isFavorite: Boolean
) {

    // Metod för att kontrollera om en portfölj är favorit
    fun isFavorite(): Boolean {
        return isFavorite
    }

    /**
     * Zero shows the rise colour, the same as the instruments.
     */
    val variationDailyIconRes: Int
        get() = if (dayChangePercentage >= 0) R.color.green else R.color.red

    /**
     * Non-negative historical percentage shows green, as with the daily colour.
     */
    val historyChangePercentageIconRes: Int
        get() = if (historyChangePercentage >= 0) R.color.green else R.color.red

    /**
     * Tests the fees-adjusted amount itself, not a percentage; 0.0 is green.
     */
    val totalAccountPlusMinusFeesIconRes: Int
        get() = if (totalAccountPlusMinusFees >= 0) R.color.green else R.color.red



    // Counts of instruments with negative and positive daily variations
    fun countNegativeInstruments(): Int {
        // Strictly below zero only; an instrument at 0.0 is counted by countPositiveInstruments
        // instead.
        var count = 0
        for (instrument in instruments) {
            if (instrument.variationDaily < 0) {
                count++
            }
        }
        return count
    }

    /**
     * Counts variationDaily >= 0; without NaN values the two counts sum to instruments.size, and
     * an empty list gives 0 for both.
     */
    fun countPositiveInstruments(): Int {
        var count = 0
        for (instrument in instruments) {
            if (instrument.variationDaily >= 0) {
                count++
            }
        }
        return count
    }

    val currencySymbol: String
        // Currency symbol logic
        get() {
            // Listed codes give a symbol or the code itself, with both GBP and GPB giving £; any
            // unlisted code, such as PLN, falls through to the NOK label.
            return when (currency) {
                "USD" -> "$"
                "EUR" -> "€"
                "GBP", "GPB" -> "£"
                "SEK" -> "SEK"
                "DKK" -> "DKK"
                "JPY" -> "¥"
                "SDG" -> "SDG"
                "AUD" -> "AUD"
                "ZAR" -> "ZAR"
                "CHF" -> "CHF"
                "HDK" -> "HDK"
                "HKD" -> "HKD"
                "CAD" -> "CAD"
                "NZD" -> "NZD"
                "GBX" -> "GBX"
                else -> "NOK"
            }
        }
}
