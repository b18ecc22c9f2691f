/*
 * Gson model for one search hit: its listing key and field details.
 */
package search.model

import com.google.gson.annotations.SerializedName

data class SearchFielEntity(
    @SerializedName("listingKey")
    var listingKey: String?,
    @SerializedName("fields")
    var fields: FieldDetailSearchEntity?
)
