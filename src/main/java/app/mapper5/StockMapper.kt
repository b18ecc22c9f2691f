/*
 * Builds a chart view item from index historical data by turning its chartPrices into points
 * through StockPriceMapper.
 */
package app.mapper5

import app.graphic.GraphicItemView
import app.index.model.IndexHistoricalData
import consent2.BaseConverter

class StockMapper : BaseConverter<IndexHistoricalData, GraphicItemView>() {
    override fun convert(source: IndexHistoricalData) = GraphicItemView(
        graphicPointList = StockPriceMapper().convert(source.chartPrices)
    )
}
