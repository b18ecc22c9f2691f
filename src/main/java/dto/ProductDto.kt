/*
 * Gson fills each property from the JSON key named in its annotation. Every field is nullable, so
 * a missing key yields null. Dates stay as unparsed strings, and the notifications list may itself
 * hold nulls.
 */
package dto

import com.google.gson.annotations.SerializedName

/**
 * A price or performance alert as api/v1/alerts sends it.
 */
data class ProductDto(
    @SerializedName("id") val id: String?,
    @SerializedName("createdAt") val createdAt: String?,
    @SerializedName("updatedAt") val updatedAt: String?,
    @SerializedName("instrumentId") val instrumentId: String?,
    @SerializedName("instrumentPath") val instrumentPath: String?,
    @SerializedName("notifications") val notifications: List<String?>?,
    @SerializedName("webfgId") val webfgId: Int?,
    @SerializedName("status") val status: String?,
    @SerializedName("expirationDate") val expirationDate: String?,
    @SerializedName("user") val user: User?,
    @SerializedName("transactionId") val transactionId: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("threshold") val threshold: Threshold?,
    @SerializedName("instrumentName") val instrumentName: String?
) {
    /**
     * The alert's user, as nested in the response.
     */
    data class User(
        @SerializedName("id") val id: String?,
        @SerializedName("email") val email: String?
    )

    /**
     * The threshold object: its type, a value read as Float, and a currency.
     */
    data class Threshold(
        @SerializedName("type") val type: String?,
        @SerializedName("value") val value: Float?,
        @SerializedName("currency") val currency: String?
    )
}
