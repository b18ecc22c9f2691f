/*
 * Gson reads this trade point from keys d, dly, gen, v and z into nullable properties; QuoteFields
 * holds it under I_TRADE.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

data class TradePoint(
    @SerializedName("d") val date: String?,
    @SerializedName("dly") val delay: Int?,
    @SerializedName("gen") val generation: Int?,
    @SerializedName("v") val value: Double?,
    @SerializedName("z") val zValue: Double?
) {
    override fun toString(): String = "ITRADE(d=$date, dly=$delay, gen=$generation, v=$value, z=$zValue)"
}
