/*
 * Immutable chart view state with defaults for every field, so a blank instance needs no
 * arguments.
 */
package app.index

import app.graphic.GraphicItemView

data class IndexChartLiveData(
    val isLoading: Boolean = false,
    val quoteItem: GraphicItemView? = null,
    val error: String = "",
    val hasIssue: Boolean = false
)
