/*
 * Gson reads this point from keys d, dly, gen, v and z into nullable properties; QuoteFields holds
 * it under LVAL_NORM.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

data class NormalizedLvalPoint(
    @SerializedName("d") val date: String?,
    @SerializedName("dly") val delay: Int?,
    @SerializedName("gen") val generation: Int?,
    @SerializedName("v") val value: Double?,
    @SerializedName("z") val zValue: Double?
) {
    override fun toString(): String = "LVALNORM(d=$date, dly=$delay, gen=$generation, v=$value, z=$zValue)"
}
