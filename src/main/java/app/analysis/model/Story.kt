/*
 * Holds an article's title, summary, language, keywords and paragraphs. The paragraph elements are
 * untyped, so each one needs inspecting before use.
 */
package app.analysis.model

import com.google.gson.annotations.SerializedName

data class Story(
    @SerializedName("keywords")
    val keywords: String?,
    @SerializedName("lang")
    val lang: String?,
    @SerializedName("paragraph")
    val paragraph: List<Any?>?,
    @SerializedName("summary")
    val summary: String?,
    @SerializedName("title")
    val title: String?
)
