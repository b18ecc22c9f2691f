/*
 * Gson model for a section's id, label, path and slug, all kept as nullable strings.
 */
package u9

import com.google.gson.annotations.SerializedName

data class Section(
    @SerializedName("id")
    val id: String?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("path")
    val path: String?,
    @SerializedName("slug")
    val slug: String?
)
