/*
 * Holds option data: chart levels, two expected moves, each in absolute, percent and pips form,
 * and a watch list.
 */
package app.analysis.model

import com.google.gson.annotations.SerializedName

/**
 * The expected moves are strings, and the watch elements are untyped, so Gson gives them generic
 * values.
 */
data class Option(
    @SerializedName("chartLevels")
    val chartLevels: ChartLevels?,
    @SerializedName("expectedMove1Absolute")
    val expectedMove1Absolute: String?,
    @SerializedName("expectedMove1Percent")
    val expectedMove1Percent: String?,
    @SerializedName("expectedMove1Pips")
    val expectedMove1Pips: String?,
    @SerializedName("expectedMove2Absolute")
    val expectedMove2Absolute: String?,
    @SerializedName("expectedMove2Percent")
    val expectedMove2Percent: String?,
    @SerializedName("expectedMove2Pips")
    val expectedMove2Pips: String?,
    @SerializedName("watch")
    val watch: List<Any?>?
)
