/*
 * Builds a chart view item from a quote chart item by passing its chartPrices through
 * IndexPriceMapper.
 */
package app.mapper5

import app.graphic.GraphicItemView
import consent2.BaseConverter
import quote.QuoteChartItem

class IndexMapper : BaseConverter<QuoteChartItem, GraphicItemView>() {
    override fun convert(source: QuoteChartItem) = GraphicItemView(
        graphicPointList = IndexPriceMapper().convert(source.chartPrices)
    )
}
