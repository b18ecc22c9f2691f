/*
 * Contract a chart widget implements so a caller can drive it: loading state and empty text
 * through the two properties, and data through setRange and setViewModel.
 */
package app.chart

import app.graphic.GraphicItemView
import app.graphic.GraphicRange

/**
 * The price chart of a header: its points, the range they cover, a loading state and the text
 * shown when a range has no price.
 */
interface GraphicView {
    var isLoading: Boolean
    var noDataMessage: String?

    fun reset()

    fun setRange(range: GraphicRange)

    fun setAnimationEnabled(isEnabled: Boolean)

    fun setViewModel(viewModel: GraphicItemView)
}
