/*
 * Gson maps one list entry: nullable TopFields plus a listingKey string.
 */
package app.market.top

import com.google.gson.annotations.SerializedName

data class Top(
    @SerializedName("fields")
    val fields: TopFields?,
    @SerializedName("listingKey")
    val listingKey: String?
)
