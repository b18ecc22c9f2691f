/*
 * Holds the fiscal-year count, kept as a string, and the Years block, both private.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

data class Revenues(
    @SerializedName("numfiscalyears") private val numfiscalyears: String?,
    @SerializedName("years") private val years: Years?
)
