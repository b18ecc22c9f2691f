/*
 * Groups a named series of dated chart prices for one index.
 */
package app.index.model

data class IndexHistoricalData(
    val name: String,
    val chartPrices: List<IndexChartPrice>
)
