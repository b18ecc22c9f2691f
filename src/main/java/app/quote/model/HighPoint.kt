/*
 * Gson reads this high point from keys d, dly, gen and v; QuoteFields uses it for HIGH and 52W_HI.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

data class HighPoint(
    @SerializedName("d") val date: String?,
    @SerializedName("dly") val delay: Int?,
    @SerializedName("gen") val generation: Int?,
    @SerializedName("v") val value: Double?
) {
    override fun toString(): String = "HIGH(d=$date, dly=$delay, gen=$generation, v=$value)"
}
