/*
 * Wraps the single number Gson reads from key "v"; toString labels it MM20.
 */
package app.market.index

import com.google.gson.annotations.SerializedName

data class Mm20Value(@SerializedName("v") val value: Double) {
    override fun toString(): String = "MM20(v=$value)"
}
