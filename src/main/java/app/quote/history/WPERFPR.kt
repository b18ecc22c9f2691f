/*
 * Holds the 1W_PERF_PR value from Fields; each of d, dly, gen, v and z stays null when absent.
 */
package app.quote.history

import com.google.gson.annotations.SerializedName

data class WPERFPR(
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
