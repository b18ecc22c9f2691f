/*
 * Wraps the nullable string Gson reads from key v, printed as MIC.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

data class MarketIdentifier(@SerializedName("v") val value: String?) {
    override fun toString(): String = "MIC(v=$value)"
}
