/*
 * Holds trading values and maps them to drawable and color resource ids for display; each derived
 * property is recomputed from the constructor fields on every read.
 */
package quote

import com.welrenia.android.R

data class QuoteTradingItem(
    val image: String,
    val resistance1: Double,
    val support1: Double,
    val optionMT: Int,
    val optionST: Int,
    val distanceResistance: Double,
    val distanceSupport: Double
) {
    val optionMTIcon: Int
        get() {
            // Only -1 and 1 get circles; 0 and any other value, e.g. 2, fall back to
            // chart_timeline.
            return when (optionMT) {
                -1 -> R.drawable.circle_light_gray
                0 -> R.drawable.chart_timeline
                1 -> R.drawable.circle_green
                else -> {
                    R.drawable.chart_timeline
                }
            }
        }
    val optionSTIcon: Int
        get() {
            // Same mapping as optionMTIcon, applied to optionST.
            return when (optionST) {
                -1 -> R.drawable.circle_light_gray
                0 -> R.drawable.chart_timeline
                1 -> R.drawable.circle_green
                else -> {
                    R.drawable.chart_timeline
                }
            }
        }
    val distanceResistanceColor: Int
        get() {
            // A distance of exactly 0.0 counts as green; negative values, e.g. -1.5, give the sell
            // background.
            return if (distanceResistance >= 0) {
                R.color.badge_green_background
            } else {
                R.color.badge_sell_background
            }
        }
    val distanceSupportColor: Int
        get() {
            return if (distanceSupport >= 0) {
                R.color.badge_green_background
            } else {
                R.color.badge_sell_background
            }
        }
}
