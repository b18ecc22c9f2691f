/*
 * Same shape as Section; StrategyPost holds one of each.
 */
package u9

import com.google.gson.annotations.SerializedName

data class Subsection(
    @SerializedName("id")
    val id: String?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("path")
    val path: String?,
    @SerializedName("slug")
    val slug: String?
)
