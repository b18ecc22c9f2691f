/*
 * Holds one adjusted-close point read by Gson from keys d, dly, gen, v and z.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

data class AdjustedClosePoint(
    @SerializedName("d") val date: String?,
    @SerializedName("dly") val delay: Int?,
    @SerializedName("gen") val generation: Int?,
    @SerializedName("v") val value: Double?,
    @SerializedName("z") val zValue: Double?
) {
    /**
     * Labelled IPCLOSE even when held as CLOSE_ADJ_NORM.
     */
    override fun toString(): String = "IPCLOSE(d=$date, dly=$delay, gen=$generation, v=$value, z=$zValue)"
}
