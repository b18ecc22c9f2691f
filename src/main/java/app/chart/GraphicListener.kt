/*
 * One-method callback; the implementer receives each GraphicRange that the header reports.
 */
package app.chart

import app.graphic.GraphicRange

/**
 * Told the range that the user picks on a chart header, to load that range's prices.
 */
interface GraphicListener {
    fun onRangeSelected(range: GraphicRange)
}
