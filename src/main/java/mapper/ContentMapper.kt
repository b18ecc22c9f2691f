/*
 * Converts a StoryEntity into the Story the screens use, replacing every missing field with an
 * empty value so that views get no nulls. The one-shot flag set by requestRefresh marks only the
 * next converted story as the event story. The image goes through RawMaterialDtoMapper, authors,
 * instruments and tags are mapped element by element, and related articles go recursively through
 * convert.
 */
package mapper

import app.story.Advice
import app.story.Author
import app.story.Image
import app.story.Instrument
import app.story.Label
import app.story.Section
import app.story.Story
import app.story.SubSectionModel
import consent2.BaseConverter
import mapper2.RawMaterialDtoMapper
import story.model.StoryEntity

/**
 * A story of the content API as the app shows it: missing text becomes "", missing lists become
 * empty, and a story without advice gets an advice with an empty label. After requestRefresh() the
 * next story converted is the event story of the front page.
 */
class ContentMapper : BaseConverter<StoryEntity, Story>() {

    private val imageMapper = RawMaterialDtoMapper()
    /**
     * This is true only between a requestRefresh call and the next convert call.
     */
    private var event = false

    fun requestRefresh() {
        event = true
    }

    override fun convert(entity: StoryEntity): Story {
        val isEvent = event
        // The flag is cleared before anything is mapped, so the recursive calls for related
        // articles always get false. E.g. requestRefresh followed by converting a story with two
        // related articles marks only the outer story.
        event = false
        val advice = entity.advice
        val section = entity.section
        val subsection = entity.subsection
        val tags = entity.tags
        // The id defaults to 0 and text fields default to "". Nested objects are always built,
        // e.g. a null advice gives Advice("", 0f, 0f, "", 0f, "", "").
        return Story(
            id = entity.id ?: 0,
            authors = entity.authors.orEmpty().map {
                Author(it.slug ?: "", it.firstName ?: "", it.lastName ?: "", it.signature ?: "", it.type ?: "", it.job ?: "", it.id ?: "")
            },
            title = entity.title ?: "",
            shortDescription = entity.shortDescription ?: "",
            description = entity.description ?: "",
            lead = entity.lead ?: "",
            image = entity.image?.let { imageMapper.convert(it) } ?: Image("", "", "", "", ""),
            publicationDate = entity.publicationDate ?: "",
            updateDate = entity.updateDate ?: "",
            type = entity.type ?: "",
            synthesis = entity.synthesis ?: "",
            access = entity.access ?: "",
            path = entity.path ?: "",
            url = entity.url ?: "",
            label = Label(entity.label?.name ?: "", entity.label?.slug ?: ""),
            advice = Advice(advice?.label ?: "", advice?.price ?: 0f, advice?.targetPrice ?: 0f, advice?.currency ?: "",
                advice?.limitPrice ?: 0f, advice?.description ?: "", advice?.subscriptionDate ?: ""),
            instruments = entity.instruments.orEmpty().map {
                Instrument(it.id ?: "", it.instrumentType ?: "", it.isin ?: "", it.mic ?: "", it.name ?: "", it.symbol ?: "")
            },
            siteId = entity.siteId ?: "",
            section = Section(section?.id ?: "", section?.label ?: "", section?.slug ?: "", section?.path ?: ""),
            subsection = SubSectionModel(subsection?.id ?: "", subsection?.label ?: "", subsection?.slug ?: "", subsection?.path ?: ""),
            source = entity.source ?: "",
            relatedStories = entity.relatedArticles.orEmpty().map { convert(it) },
            isEvent = isEvent,
            isAdviceOfDay = false,
            organizations = tags?.organizations.orEmpty().filterNotNull(),
            peoples = tags?.people.orEmpty().filterNotNull(),
            locations = tags?.location.orEmpty().filterNotNull(),
            geographies = tags?.geography.orEmpty().filterNotNull(),
            events = tags?.events.orEmpty().filterNotNull(),
            advertisings = tags?.advertising.orEmpty().filterNotNull()
        )
    }
}
