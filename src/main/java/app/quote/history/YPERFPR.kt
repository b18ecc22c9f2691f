/*
 * Holds the 3Y_PERF_PR value from Fields; Gson leaves any of its five properties null when the key
 * is absent.
 */
package app.quote.history

import com.google.gson.annotations.SerializedName

data class YPERFPR(
    @SerializedName("d")
    val d: String?,
    @SerializedName("dly")
    val dly: Int?,
    @SerializedName("gen")
    val gen: Int?,
    @SerializedName("v")
    val v: Double?,
    @SerializedName("z")
    val z: Double?
)
