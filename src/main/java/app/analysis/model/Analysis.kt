/*
 * Pairs an analysis type label with its content, and either may be absent.
 */
package app.analysis.model

import com.google.gson.annotations.SerializedName

data class Analysis(
    @SerializedName("content")
    val content: Content?,
    @SerializedName("type")
    val type: String?
)
