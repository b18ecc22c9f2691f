/*
 * Immutable chart state with a loading flag, an optional chart item and error text.
 */
package app.fragments

import app.graphic.GraphicItemView

data class ValueChartSecondLiveData(
    val isLoading: Boolean = false,
    val quoteItem: GraphicItemView? = null,
    val error: String = "",
)
