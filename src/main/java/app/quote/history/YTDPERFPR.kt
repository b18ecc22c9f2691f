/*
 * Holds the NETACTPRYC_PR value from Fields; d is a string, dly and gen are integers, and v and z
 * are doubles.
 */
package app.quote.history

import com.google.gson.annotations.SerializedName

data class YTDPERFPR(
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
