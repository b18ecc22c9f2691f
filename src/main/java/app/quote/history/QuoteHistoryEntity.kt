/*
 * Gson maps one quotes entry: its Fields block, an untyped links list and listingKey.
 */
package app.quote.history

import com.google.gson.annotations.SerializedName

data class QuoteHistoryEntity(
    @SerializedName("fields")
    val fields: Fields?,
    @SerializedName("links")
    val links: List<Any?>?,
    @SerializedName("listingKey")
    val listingKey: String?
)
