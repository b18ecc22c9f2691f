/*
 * Gson model for a response holding a list of search categories.
 */
package search.model

import com.google.gson.annotations.SerializedName

data class ExtendSearchAnswer(
    @SerializedName("categories")
    var categories: List<ExtendSearchEntity>?
)
