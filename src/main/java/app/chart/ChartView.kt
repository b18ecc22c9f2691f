/*
 * Chart contract covering reset, a timestamp viewport, range and loading state.
 */
package app.chart

import app.graphic.GraphicRange10

interface ChartView {
    fun reset()
    fun setViewport(startTimestamp: Double, endTimestamp: Double)
    var isLoading: Boolean
    fun setRange(range: GraphicRange10)
}
