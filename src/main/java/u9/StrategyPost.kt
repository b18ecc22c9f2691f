/*
 * Gson model for one post, built from authors, image, label, section and subsection objects. Image
 * and Label are import aliases for story.model entity types. Dates stay as unparsed strings, and
 * every field is nullable, so callers must handle absent keys.
 */
package u9

import com.google.gson.annotations.SerializedName
import story.model.ImageEntity as Image
import story.model.LabelEntity as Label

/**
 * lead, synthesis and instruments are typed Any, so Gson fills them with generic maps, lists,
 * strings or numbers.
 */
data class StrategyPost(
    @SerializedName("access")
    val access: String?,
    @SerializedName("authors")
    val authors: List<AccountDto>?,

    @SerializedName("id")
    val id: Int?,
    @SerializedName("image")
    val image: Image?,
    @SerializedName("instruments")
    val instruments: List<Any?>?,
    @SerializedName("label")
    val label: Label?,
    @SerializedName("lead")
    val lead: Any?,
    @SerializedName("path")
    val path: String?,
    @SerializedName("publicationDate")
    val publicationDate: String?,
    @SerializedName("section")
    val section: Section?,
    @SerializedName("shortDescription")
    val shortDescription: String?,
    @SerializedName("siteId")
    val siteId: String?,
    @SerializedName("subsection")
    val subsection: Subsection?,
    @SerializedName("synthesis")
    val synthesis: Any?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("updateDate")
    val updateDate: String?
)
