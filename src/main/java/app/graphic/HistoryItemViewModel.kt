package app.graphic

import androidx.annotation.ColorRes

/**
 * Performances over six periods, each with the colour of its bar.
 */
data class HistoryItemViewModel(
    val week: Double,
    val month: Double,
    val thisYear: Double,
    val oneYear: Double,
    val threeYear: Double,
    val fiveYear: Double,
    @ColorRes val weekColor: Int,
    @ColorRes val monthColor: Int,
    @ColorRes val thisYearColor: Int,
    @ColorRes val oneYearColor: Int,
    @ColorRes val threeYearColor: Int,
    @ColorRes val fiveYearColor: Int
)
