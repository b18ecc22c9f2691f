/*
 * Top-level Gson model for one story, assembled from the other story models: authors, image,
 * label, advice, instruments, section, subsection and tags are nested objects, and relatedArticles
 * holds further StoryEntity values, so a parsed story forms a tree. Dates stay raw strings, and
 * the id is a Long while nested models use String ids.
 */
package story.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var, so callers must handle a null value for each one before use.
 */
data class StoryEntity (
    @SerializedName("id")
    var id: Long?,
    @SerializedName("authors")
    var authors: List<AuthorEntity>?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("shortDescription")
    var shortDescription: String?,
    @SerializedName("description")
    var description: String?,
    @SerializedName("lead")
    var lead: String?,
    @SerializedName("image")
    var image: ImageEntity?,
    @SerializedName("publicationDate")
    var publicationDate: String?,
    @SerializedName("updateDate")
    var updateDate: String?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("synthesis")
    var synthesis: String?,
    @SerializedName("access")
    var access: String?,
    @SerializedName("path")
    var path: String?,
    @SerializedName("url")
    var url: String?,
    @SerializedName("label")
    var label: LabelEntity?,
    @SerializedName("advice")
    var advice: AdviceEntity?,
    @SerializedName("instruments")
    var instruments: List<InstrumentEntity>?,
    @SerializedName("siteId")
    var siteId: String?,
    @SerializedName("section")
    var section: SectionEntity?,
    @SerializedName("subsection")
    var subsection: SubsectionEntity?,
    @SerializedName("source")
    var source: String?,
    @SerializedName("relatedArticles")
    var relatedArticles: List<StoryEntity>?,
    @SerializedName("tags")
    var tags: TagsEntity?
)
