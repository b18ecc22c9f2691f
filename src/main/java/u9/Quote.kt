/*
 * One quote read from JSON: a fields object plus a listing key, both nullable.
 */
package u9

import com.google.gson.annotations.SerializedName

data class Quote(
    @SerializedName("fields")
    val fields: QuoteFields?,
    @SerializedName("listingKey")
    val listingKey: String?
)
