/*
 * Gson-mapped navigation entry whose fields are all nullable, so absent JSON keys become null;
 * children nests NavChildEntity items.
 */
package app.nav.model

import com.google.gson.annotations.SerializedName

data class NavEntity(
    @SerializedName("id") val id: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("path") val path: String?,
    @SerializedName("slug") val slug: String?,
    @SerializedName("children") val children: List<NavChildEntity>?
)
