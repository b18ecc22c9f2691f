/*
 * Wraps the single number Gson reads from key "v"; toString labels it RSI14.
 */
package app.market.index

import com.google.gson.annotations.SerializedName

data class Rsi14Value(@SerializedName("v") val value: Double) {
    override fun toString(): String = "RSI14(v=$value)"
}
