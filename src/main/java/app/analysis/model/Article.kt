/*
 * Holds one article's id, its status text and its nested analysis, all of which stay null when
 * keys are missing.
 */
package app.analysis.model

import com.google.gson.annotations.SerializedName

data class Article(
    @SerializedName("analysis")
    val analysis: Analysis?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("status")
    val status: String?
)
