/*
 * Pairs a constituent's optional field set with its optional listing key for Gson.
 */
package app.constituent

import com.google.gson.annotations.SerializedName

data class ConstituentComposition(
    @SerializedName("fields") val fields: ConstituentFields?,
    @SerializedName("listingKey") val listingKey: String?
)
