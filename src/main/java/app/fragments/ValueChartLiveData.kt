/*
 * Immutable chart state holding a loading flag, an optional item, error text and an issue flag.
 */
package app.fragments

import app.graphic.GraphicItemView

data class ValueChartLiveData(
    val isLoading: Boolean = false,
    val quoteItem: GraphicItemView? = null,
    val error: String = "",
    val hasIssue: Boolean = false,
)
