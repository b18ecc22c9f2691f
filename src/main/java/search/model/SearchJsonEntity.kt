/*
 * Gson model for a flat search record, mapping snake_case and upper-case JSON keys to nullable
 * String properties.
 */
package search.model

import com.google.gson.annotations.SerializedName

data class SearchJsonEntity(
    @SerializedName("six_triplet")
    var sixTriplet: String?,
    @SerializedName("MIC")
    var mic: String?,
    @SerializedName("isin_code")
    var isinCode: String?,
    @SerializedName("symbol")
    var symbol: String?,
    @SerializedName("instrument_name")
    var instrumentName: String?
)
