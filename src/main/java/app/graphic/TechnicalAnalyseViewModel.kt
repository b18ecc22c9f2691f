package app.graphic

import androidx.annotation.DrawableRes

/**
 * The technical analysis row: provider logo, price and change, short-term resistance and support
 * (in %), and the trend and signal icons.
 */
data class TechnicalAnalyseViewModel(
    val logoPath: String,
    val price: Double,
    val change: Double,
    val shortTermResistance: Double,
    val shortTermSupport: Double,
    @DrawableRes val trendIcon: Int,
    @DrawableRes val signalIcon: Int
)
