/*
 * Copies a chart price's price into the point's value and keeps its date unchanged.
 */
package app.mapper5

import app.graphic.GraphicPointItemView
import consent2.BaseConverter
import quote.ChartPrice

class IndexPriceMapper : BaseConverter<ChartPrice, GraphicPointItemView>() {
    override fun convert(source: ChartPrice) = GraphicPointItemView(
        value = source.price,
        date = source.date
    )
}
