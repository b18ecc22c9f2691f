/*
 * Turns one IndexChartPrice into a graphic point view item, with price as value and the same date.
 */
package app.mapper5

import app.graphic.GraphicPointItemView
import app.index.model.IndexChartPrice
import consent2.BaseConverter

class StockPriceMapper : BaseConverter<IndexChartPrice, GraphicPointItemView>() {
    override fun convert(source: IndexChartPrice) = GraphicPointItemView(
        value = source.price,
        date = source.date
    )
}
