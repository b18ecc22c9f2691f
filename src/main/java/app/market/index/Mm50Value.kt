/*
 * Wraps the single number Gson reads from key "v"; toString labels it MM50.
 */
package app.market.index

import com.google.gson.annotations.SerializedName

data class Mm50Value(@SerializedName("v") val value: Double) {
    override fun toString(): String = "MM50(v=$value)"
}
