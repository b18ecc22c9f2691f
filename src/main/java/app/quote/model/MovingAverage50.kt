/*
 * Wraps the nullable Double Gson reads from key v, printed as MM50.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

data class MovingAverage50(@SerializedName("v") val value: Double?) {
    override fun toString(): String = "MM50(v=$value)"
}
