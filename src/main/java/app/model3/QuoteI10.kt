/*
 * Quote with its last rate and its week and year performance, each performance colored by its
 * sign.
 */
package app.model3

import androidx.annotation.ColorRes
import app.R

data class QuoteI10(
    val listingKey: String,
    val lastRate: Double,
    val weekPerformance: Double,
    val yearPerformance: Double
) {
    /**
     * Non-negative values are green, so 0.0 gives green. Negative values or NaN give red.
     */
    val weekColor: Int
        @ColorRes get() = if (weekPerformance >= 0)
            R.color.green
        else
            R.color.red

    val yearColor: Int
        @ColorRes get() = if (yearPerformance >= 0)
            R.color.green
        else
            R.color.red
}
