/*
 * Plain class, so equality is by reference. Holds a security's identifiers, market, rate, last
 * value and comment.
 */
package app.model3

class Security(
    val id: String,
    val type: String,
    val name: String,
    val market: String,
    val symbol: String,
    val timestamp: Long,
    val rate: Double,
    val isin: String,
    val lastValue: Double,
    val comment: String
)
