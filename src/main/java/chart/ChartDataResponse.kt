package chart

import com.google.gson.annotations.SerializedName

/**
 * Answer of chartsdata/{key}[/historical]: the instrument's name and its price points.
 */
data class ChartDataResponse(
    @SerializedName("name") val name: String?,
    @SerializedName("prices") val prices: List<ChartPriceEntity?>?
)
