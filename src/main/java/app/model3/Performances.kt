/*
 * Performance figures over three periods. Weekly and year-to-date get sign-based colors, and
 * creation-to-date gets none.
 */
package app.model3

import androidx.annotation.ColorRes
import app.R

data class Performances(
    val weekly: Double,
    val creationToDate: Double,
    val yearToDate: Double
) {
    /**
     * Zero counts as a gain here: 0.0 maps to green, while -0.1 or NaN maps to red.
     */
    val weeklyColor: Int
        @ColorRes get() = if (weekly >= 0)
            R.color.green
        else
            R.color.red

    val yearToDateColor: Int
        @ColorRes get() = if (yearToDate >= 0)
            R.color.green
        else
            R.color.red
}
