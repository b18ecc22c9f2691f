package app.nav.model

import com.google.gson.annotations.SerializedName

/**
 * A sub-section in the navigation answer; any key may be missing.
 */
data class NavChildEntity(
    @SerializedName("id") val id: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("path") val path: String?,
    @SerializedName("slug") val slug: String?
)
