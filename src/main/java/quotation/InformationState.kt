package quotation

/**
 * The financial information block of a quote, amounts in its currency.
 */
data class InformationState(
    val currency: String,
    val currentValue: Double,
    val openValue: Double,
    val previousClose: Double,
    val highValue: Double,
    val lowValue: Double,
    val volume: Double,
    val yield: Double,
    val marketCap: Double
)
