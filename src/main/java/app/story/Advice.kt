package app.story

/**
 * The stock advice of an advice story: the recommendation label, the price when given, the target
 * and the stop (limit) price, with its text and date. A story without advice has an empty label.
 */
data class Advice(
    val label: String,
    val price: Float,
    val targetPrice: Float,
    val currency: String,
    val limitPrice: Float,
    val description: String,
    val subscriptionDate: String
)
