/*
 * Gson reads this low point from keys d, dly, gen, v and z; QuoteFields uses it for LOW, 52W_LO
 * and Y_LO.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

data class LowPoint(
    @SerializedName("d") val date: String?,
    @SerializedName("dly") val delay: Int?,
    @SerializedName("gen") val generation: Int?,
    @SerializedName("v") val value: Double?,
    @SerializedName("z") val zValue: Double?
) {
    override fun toString(): String = "LOW(d=$date, dly=$delay, gen=$generation, v=$value, z=$zValue)"
}
