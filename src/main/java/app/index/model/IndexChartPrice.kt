/*
 * Holds one point of an index chart: a price paired with its date string.
 */
package app.index.model

data class IndexChartPrice(
    val price: Double,
    val date: String
)
