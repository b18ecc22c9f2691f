package app.chart

import app.graphic.GraphicRange10

/**
 * Display contract for a chart: viewport bounds as timestamps, loading state and selected range.
 */
interface ChartView {
    fun reset()
    fun setViewport(startTimestamp: Double, endTimestamp: Double)
    fun setLoading(loading: Boolean)
    fun setRange(range: GraphicRange10)
}
