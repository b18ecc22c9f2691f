/*
 * Wraps the nullable Double Gson reads from key v, printed as MM100.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

data class MovingAverage100(@SerializedName("v") val value: Double?) {
    override fun toString(): String = "MM100(v=$value)"
}
