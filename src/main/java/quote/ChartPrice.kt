/*
 * One chart point: a price and a traded volume at a date string.
 */
package quote

data class ChartPrice(
    val price: Double,
    val date: String,
    val volume: Double
)
