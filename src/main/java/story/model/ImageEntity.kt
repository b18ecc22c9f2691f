/*
 * Gson model for a story image; the JSON key "filename" fills the fileName property, and every
 * field is nullable.
 */
package story.model

import com.google.gson.annotations.SerializedName

data class ImageEntity (
    @SerializedName("id")
    var id: String?,
    @SerializedName("filename")
    var fileName: String?,
    @SerializedName("caption")
    var caption: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("credits")
    var credits: String?
)
