/*
 * Holds one quote's values as an immutable data class and derives two display values from them: a
 * currency label from currency, and a color resource id from the sign of variation. Both are
 * computed on each read, so they always follow the constructor values and keep no stored state.
 */
package quote

import com.welrenia.android.R

data class QuoteItem(
    val id: String,
    val isin: String,
    val cotationState: String,
    val symbol: String,
    val name: String,
    val marketPlace: String,
    val variation: Double,
    val srdCode: String,
    val lastValue: Double,
    val date: String,
    val highestDay: Double,
    val rotationCapital: Double,
    val openPrice: Double,
    val yearlyHigh: Double,
    val weeklyLow: Double,
    val weeklyHigh: Double,
    val lastClosePrice: Double,
    val volume: Double,
    val lowestDay: Double,
    val actionValue: Double,
    val nbActionsSociete: Double,
    val closePrice: Double,
    val capital: Double,
    val currency: String,
    val dividend: Double,
    val lastDividend: Double,
    val per1: Double
) {
    /**
     * Listed codes other than the four symbol ones map to themselves, so the result is either a
     * symbol or the same three-letter code.
     */
    val currencySymbol: String
        get() {
            // Only "EUR", "GBP" (or "GPB"), "JPY" and "USD" become symbols. Any unlisted code, including
            // empty or lowercase, yields "NOK".
            return when (currency) {
                "AUD" -> "AUD"
                "CAD" -> "CAD"
                "CHF" -> "CHF"
                "DKK" -> "DKK"
                "EUR" -> "€"
                "GBX" -> "GBX"
                "GBP", "GPB" -> "£"
                "HDK" -> "HDK"
                "HKD" -> "HKD"
                "JPY" -> "¥"
                "NZD" -> "NZD"
                "SDG" -> "SDG"
                "SEK" -> "SEK"
                "USD" -> "$"
                "ZAR" -> "ZAR"
                else -> {
                    "NOK"
                }
            }
        }
    val variationIcon: Int
        get() {
            // Zero counts as non-negative, so variation 0.0 gives the green background; a NaN
            // variation fails the comparison and gives the sell background.
            return if (variation >= 0) {
                R.color.badge_green_background
            } else {
                R.color.badge_sell_background
            }
        }
}
