/*
 * Gson model for a story's label: a name with its slug.
 */
package story.model

import com.google.gson.annotations.SerializedName

data class LabelEntity(
    @SerializedName("name")
    var name: String?,
    @SerializedName("slug")
    var slug: String?
)
