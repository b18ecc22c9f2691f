/*
 * Holds a pivot, the last value, and three support and three resistance levels, each as received.
 */
package app.analysis.model

import com.google.gson.annotations.SerializedName

/**
 * Every level is kept as a string, so comparisons or arithmetic on these levels need parsing
 * first.
 */
data class ChartLevels(
    @SerializedName("last")
    val last: String?,
    @SerializedName("pivot")
    val pivot: String?,
    @SerializedName("resistance1")
    val resistance1: String?,
    @SerializedName("resistance2")
    val resistance2: String?,
    @SerializedName("resistance3")
    val resistance3: String?,
    @SerializedName("support1")
    val support1: String?,
    @SerializedName("support2")
    val support2: String?,
    @SerializedName("support3")
    val support3: String?
)
