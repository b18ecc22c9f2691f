/*
 * Wraps the nullable string Gson reads from the JSON key v.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

data class InstrumentStatus(@SerializedName("v") val value: String?) {
    override fun toString(): String = "INSTRSTATUS(v=$value)"
}
