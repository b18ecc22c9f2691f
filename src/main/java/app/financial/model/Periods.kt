/*
 * Wraps the JSON "period" array as a nullable list of Period.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

data class Periods(
    @SerializedName("period") val period: List<Period>?
)
