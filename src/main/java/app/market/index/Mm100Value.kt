/*
 * Wraps the single number Gson reads from key "v"; toString labels it MM100.
 */
package app.market.index

import com.google.gson.annotations.SerializedName

data class Mm100Value(@SerializedName("v") val value: Double) {
    override fun toString(): String = "MM100(v=$value)"
}
