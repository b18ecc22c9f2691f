/*
 * Models one article with nested author, image, section, label and instrument data, and related
 * stories of the same type. Only isEvent and isAdviceOfDay are var, so those two flags can change
 * after construction.
 */
package app.story

data class Story(
    val id: Long,
    val authors: List<Author>,
    val title: String,
    val shortDescription: String,
    val description: String,
    val lead: String,
    val image: Image,
    val publicationDate: String,
    val updateDate: String,
    val type: String,
    val synthesis: String,
    val access: String,
    val path: String,
    val url: String,
    val label: Label,
    val advice: Advice,
    val instruments: List<Instrument>,
    val siteId: String,
    val section: Section,
    val subsection: SubSectionModel,
    val source: String,
    val relatedStories: List<Story>,
    var isEvent: Boolean,
    var isAdviceOfDay: Boolean,
    val organizations: List<String>,
    val peoples: List<String>,
    val locations: List<String>,
    val geographies: List<String>,
    val events: List<String>,
    val advertisings: List<String>,
) {
    /**
     * A case-sensitive substring match, so any type text containing either word counts.
     */
    val isDossierOrFolder: Boolean get() = type.contains("dossier") || type.contains("folder")
}
