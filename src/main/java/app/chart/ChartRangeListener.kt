/*
 * Tells a listener that the chart moved to another GraphicRange10.
 */
package app.chart

import app.graphic.GraphicRange10

interface ChartRangeListener {
  fun onRangeChanged(range: GraphicRange10)
}
