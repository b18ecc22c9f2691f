package dto

import com.google.gson.annotations.SerializedName

/**
 * A price-bound alert as alerts/price sends it: the bound (value) on a listing, and the listing's
 * name and last price (price).
 */
data class AlertDto(
    @SerializedName("alertKey") val alertKey: Int?,
    @SerializedName("comment") val comment: String?,
    @SerializedName("expiration") val expiration: String?,
    @SerializedName("quote") val quote: String?,
    @SerializedName("field") val field: String?,
    @SerializedName("useWebHook") val useWebHook: Boolean?,
    @SerializedName("price") val price: Double?,
    @SerializedName("type") val type: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("listingKey") val listingKey: String?,
    @SerializedName("value") val value: Double?,
    @SerializedName("name") val name: String?
)
