/*
 * Chart view state like IndexChartLiveData but without the hasIssue flag.
 */
package app.index

import app.graphic.GraphicItemView

data class IndexChartSecondLiveData(
    val isLoading: Boolean = false,
    val quoteItem: GraphicItemView? = null,
    val error: String = ""
)
