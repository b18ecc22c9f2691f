/*
 * Immutable record of an id with six Double values, nothing derived or checked.
 */
package quote

data class QuoteHistoryItem(
    val id: String,
    val week: Double,
    val month: Double,
    val oneYear: Double,
    val thisYear: Double,
    val threeYear: Double,
    val fiveYear: Double,
)
