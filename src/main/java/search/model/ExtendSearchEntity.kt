/*
 * Gson model for one named category and its list of hits.
 */
package search.model

import com.google.gson.annotations.SerializedName

data class ExtendSearchEntity(
    @SerializedName("name")
    var name: String?,
    @SerializedName("hits")
    var hits: List<SearchFielEntity>?
)
