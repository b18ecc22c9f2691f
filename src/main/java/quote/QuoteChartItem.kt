/*
 * Named series grouping the ChartPrice points of one quote chart.
 */
package quote

data class QuoteChartItem(
    val name: String,
    val chartPrices: List<ChartPrice>
)
