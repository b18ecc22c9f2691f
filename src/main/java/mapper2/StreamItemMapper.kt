/*
 * Converts a Story into one of four StreamItem kinds (event, folder, advice-of-day or plain
 * story), picking the kind from the story's flags and this mapper's nested flag. Every branch
 * copies the same shared fields and runs the same sub-mappers for authors, image, label, advice,
 * instruments, section and subsection. Related stories always go through a freshly built mapper
 * marked nested, so the special kinds can only appear at the top level. The nested flag is read on
 * each convert call, so it must be set before converting.
 */
package mapper2

import app.advice.AdviceOfDayItemModel
import app.advice.StoryEventItemModel
import app.advice.StoryFolderItemModel
import app.advice.StoryItemModel
import app.story.Story
import com.welrenia.android.app.common.model.StreamItem
import consent2.BaseConverter

class StreamItemMapper : BaseConverter<Story, StreamItem>() {
  private val detailConverter = ListingDetailMapper()
  private val priceConverter = ListingPriceMapper()
  private val rangeConverter = RangeMapper()
  private val summaryConverter = ListingSummaryMapper()
  private val chartConverter = ChartPointMapper()
  private val melvaZo = QuoteMapper()
  private val tradingConverter = TradingMapper()
  /**
   * Changed only by markNested and read in each branch test of convert; once set, it affects every
   * later story this instance converts.
   */
  private var nested = false
  private var expanded = false

  fun setExpanded(value: Boolean) {
    this.expanded = value
  }

  // A nested mapper converts every related story as a plain story item
  fun markNested() {
    this.nested = true
  }

  /**
   * Branch order settles overlapping flags: a top-level story with both isEvent and
   * isDossierOrFolder becomes a StoryEventItemModel, and one with isDossierOrFolder and
   * isAdviceOfDay becomes a StoryFolderItemModel. Only the folder and plain models carry
   * organizations, peoples, locations, geographies, events and advertisings, and only the
   * advice-of-day and plain models carry isEvent.
   */
  override fun convert(obj: Story): StreamItem {
    return if (obj.isEvent && !nested) {
      // A separate nested mapper converts the related stories, so this instance keeps nested false
      // for the next top-level story it converts.
      val mapper = StreamItemMapper()
      mapper.markNested()
      StoryEventItemModel(
        id = obj.id,
        authors = detailConverter.convert(obj.authors),
        title = obj.title,
        shortDescription = obj.shortDescription,
        description = obj.description,
        lead = obj.lead,
        image = priceConverter.convert(obj.image),
        publicationDate = obj.publicationDate,
        updateDate = obj.updateDate,
        type = obj.type,
        synthesis = obj.synthesis,
        access = obj.access,
        path = obj.path,
        url = obj.url,
        label = rangeConverter.convert(obj.label),
        advice = summaryConverter.convert(obj.advice),
        instruments = chartConverter.convert(obj.instruments),
        siteId = obj.siteId,
        section = melvaZo.convert(obj.section),
        subsection = tradingConverter.convert(obj.subsection),
        isAdviceOfTheDay = false,
        source = obj.source,
        relatedStories = mapper.convert(obj.relatedStories)
      )
    } else if (obj.isDossierOrFolder && !nested) {
      val mapper = StreamItemMapper()
      mapper.markNested()
      StoryFolderItemModel(
        id = obj.id,
        authors = detailConverter.convert(obj.authors),
        title = obj.title,
        shortDescription = obj.shortDescription,
        description = obj.description,
        lead = obj.lead,
        image = priceConverter.convert(obj.image),
        publicationDate = obj.publicationDate,
        updateDate = obj.updateDate,
        type = obj.type,
        synthesis = obj.synthesis,
        access = obj.access,
        path = obj.path,
        url = obj.url,
        label = rangeConverter.convert(obj.label),
        advice = summaryConverter.convert(obj.advice),
        instruments = chartConverter.convert(obj.instruments),
        siteId = obj.siteId,
        section = melvaZo.convert(obj.section),
        subsection = tradingConverter.convert(obj.subsection),
        isAdviceOfTheDay = false,
        source = obj.source,
        relatedStories = mapper.convert(obj.relatedStories),
        organizations = obj.organizations,
        peoples = obj.peoples,
        locations = obj.locations,
        geographies = obj.geographies,
        events = obj.events,
        advertisings = obj.advertisings
      )
    } else {
      // This is built even when this mapper is already nested, so related stories of related
      // stories are converted too, each level through one more new mapper.
      val mapper = StreamItemMapper()
      mapper.markNested()
      // This point is reached with nested false only when isEvent is false, so event below is
      // always false.
      if (obj.isAdviceOfDay && !nested) {
        // isAdviceOfTheDay is true only here; an advice-of-day story reached through
        // relatedStories falls to StoryItemModel with the flag false.
        AdviceOfDayItemModel(
          id = obj.id,
          authors = detailConverter.convert(obj.authors),
          title = obj.title,
          shortDescription = obj.shortDescription,
          description = obj.description,
          lead = obj.lead,
          image = priceConverter.convert(obj.image),
          publicationDate = obj.publicationDate,
          updateDate = obj.updateDate,
          type = obj.type,
          synthesis = obj.synthesis,
          access = obj.access,
          path = obj.path,
          url = obj.url,
          label = rangeConverter.convert(obj.label),
          advice = summaryConverter.convert(obj.advice),
          instruments = chartConverter.convert(obj.instruments),
          siteId = obj.siteId,
          section = melvaZo.convert(obj.section),
          subsection = tradingConverter.convert(obj.subsection),
          isAdviceOfTheDay = true,
          source = obj.source,
          relatedStories = mapper.convert(obj.relatedStories),
          isEvent = obj.isEvent
        )
      } else {
        // Reached for every story a nested mapper converts and for top-level stories with none of
        // the three flags. Because isEvent is copied, a related event story keeps isEvent true in
        // this plain model.
        StoryItemModel(
          id = obj.id,
          authors = detailConverter.convert(obj.authors),
          title = obj.title,
          shortDescription = obj.shortDescription,
          description = obj.description,
          lead = obj.lead,
          image = priceConverter.convert(obj.image),
          publicationDate = obj.publicationDate,
          updateDate = obj.updateDate,
          type = obj.type,
          synthesis = obj.synthesis,
          access = obj.access,
          path = obj.path,
          url = obj.url,
          label = rangeConverter.convert(obj.label),
          advice = summaryConverter.convert(obj.advice),
          instruments = chartConverter.convert(obj.instruments),
          siteId = obj.siteId,
          section = melvaZo.convert(obj.section),
          subsection = tradingConverter.convert(obj.subsection),
          isAdviceOfTheDay = false,
          source = obj.source,
          relatedStories = mapper.convert(obj.relatedStories),
          isEvent = obj.isEvent,
          organizations = obj.organizations,
          peoples = obj.peoples,
          locations = obj.locations,
          geographies = obj.geographies,
          events = obj.events,
          advertisings = obj.advertisings
        )
      }
    }
  }
}
