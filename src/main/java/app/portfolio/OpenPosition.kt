/*
 * Splits one open position into two JSON lists; defaultAllAssetsMode elements stay untyped Gson
 * values.
 */
package app.portfolio

import com.google.gson.annotations.SerializedName

data class OpenPosition(
    @SerializedName("combineSameAssetsMode")
    val combineSameAssetsMode: List<CombinedPositionDetail?>?,
    @SerializedName("defaultAllAssetsMode")
    val defaultAllAssetsMode: List<Any?>?
)
