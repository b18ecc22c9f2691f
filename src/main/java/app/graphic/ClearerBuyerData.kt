package app.graphic

/**
 * The day's and the year's prices of a quote, as InformationView shows them.
 */
data class ClearerBuyerData(
    val openPrice: Double?,
    val closePrice: Double,
    val lowestDay: Double,
    val highestDay: Double,
    val valueMaxYear: Double,
    val valueMinYear: Double
)
