package story.model

import com.google.gson.annotations.SerializedName

/**
 * The section of a story in the content API; any key may be missing.
 */
data class SectionEntity(
    @SerializedName("id")
    var id: String?,
    @SerializedName("label")
    var label: String?,
    @SerializedName("path")
    var path: String?,
    @SerializedName("slug")
    var slug: String?
)
