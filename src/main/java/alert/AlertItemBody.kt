/*
 * Gson-mapped alert payload carrying eight of Alert's fields, without alertKey, status, price or
 * name.
 */
package alert

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName pins the JSON key, so renaming a property leaves the wire format unchanged.
 */
data class AlertItemBody(
    @SerializedName("comment")
    val comment: String,
    @SerializedName("expiration")
    val expiration: String,
    @SerializedName("listingKey")
    val listingKey: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("quote")
    val quote: String,
    @SerializedName("field")
    val field: String,
    @SerializedName("useWebHook")
    val useWebHook: Boolean,
    @SerializedName("value")
    val value: Double
)
