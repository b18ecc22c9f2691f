package chart

import com.google.gson.annotations.SerializedName

/**
 * One chart point: the closing price at a date, and the volume traded.
 */
data class ChartPriceEntity(
    @SerializedName("close") val value: Double?,
    @SerializedName("date") val date: String?,
    @SerializedName("volume") val volume: Double?
)
