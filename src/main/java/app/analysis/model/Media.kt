/*
 * Describes a media element with its type, theme, value and size, where width and height stay
 * strings, not numbers.
 */
package app.analysis.model

import com.google.gson.annotations.SerializedName

data class Media(
    @SerializedName("height")
    val height: String?,
    @SerializedName("theme")
    val theme: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("width")
    val width: String?
)
