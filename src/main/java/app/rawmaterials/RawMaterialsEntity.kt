/*
 * Gson entity that pairs the "listingKey" name with its "fields" quote data; both can be null.
 */
package app.rawmaterials

import com.google.gson.annotations.SerializedName
import app.response.QuoteResponse

data class RawMaterialsEntity(
    @SerializedName("listingKey")
    var name: String? = null,
    @SerializedName("fields")
    var fields: QuoteResponse? = null
)
