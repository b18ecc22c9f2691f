/*
 * Wraps the nullable Double Gson reads from key v, printed as MM20.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

data class MovingAverage20(@SerializedName("v") val value: Double?) {
    override fun toString(): String = "MM20(v=$value)"
}
