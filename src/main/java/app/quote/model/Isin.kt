/*
 * Wraps the nullable ISIN string Gson reads from key v.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

data class Isin(@SerializedName("v") val value: String?) {
    override fun toString(): String = "ISIN(v=$value)"
}
