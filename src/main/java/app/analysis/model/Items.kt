/*
 * Wraps a single optional Article under the JSON key article.
 */
package app.analysis.model

import com.google.gson.annotations.SerializedName

data class Items(
    @SerializedName("article")
    val article: Article?
)
