/*
 * Holds a series of chart points and finds, once at construction, the points with the largest and
 * smallest value. Both come from Collections.max and min with value-ordering comparators. An empty
 * series gets zero-valued placeholder points instead.
 */
package app.graphic

import java.util.Collections
import java.util.Comparator

data class GraphicItemView(val graphicPointList: List<GraphicPointItemView>) {

    val maxPoint: GraphicPointItemView
    val minPoint: GraphicPointItemView

    init {
        if (graphicPointList.isEmpty()) {
            // The placeholders avoid the NoSuchElementException that Collections.max throws on an
            // empty list.
            maxPoint = GraphicPointItemView(0.0, "2100-12-31 23:59:59")
            minPoint = GraphicPointItemView(0.0, "2000-01-01 00:00:00")
        } else {
            maxPoint = Collections.max(graphicPointList, MaxValueComparator.INSTANCE)
            minPoint = Collections.min(graphicPointList, MinValueComparator.INSTANCE)
        }
    }

    /**
     * Orders by ascending value with Double.compare, so NaN sorts highest; Collections.min with
     * the same order yields the minimum.
     */
    class MaxValueComparator : Comparator<GraphicPointItemView> {

        override fun compare(
            graphicPoint1: GraphicPointItemView,
            graphicPoint2: GraphicPointItemView
        ): Int {
            return java.lang.Double.compare(graphicPoint1.value, graphicPoint2.value)
        }

        companion object {
            val INSTANCE = MaxValueComparator()
        }
    }

    class MinValueComparator : Comparator<GraphicPointItemView> {

        override fun compare(
            graphicPoint1: GraphicPointItemView,
            graphicPoint2: GraphicPointItemView
        ): Int {
            return java.lang.Double.compare(graphicPoint1.value, graphicPoint2.value)
        }

        companion object {
            val INSTANCE = MinValueComparator()
        }
    }
}
