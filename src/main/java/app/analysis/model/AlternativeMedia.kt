/*
 * Wraps an optional Media object read from the JSON key media.
 */
package app.analysis.model

import com.google.gson.annotations.SerializedName

data class AlternativeMedia(
    @SerializedName("media")
    val media: Media?
)
