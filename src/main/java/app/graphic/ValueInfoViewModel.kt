package app.graphic

/**
 * The four prices of a quote's information row, the quantity traded in the day and its change in %.
 */
data class ValueInfoViewModel(
    val firstValue: Double,
    val secondValue: Double,
    val thirdValue: Double,
    val fourthValue: Double,
    val quantityDay: Long,
    val percent: Double
)
