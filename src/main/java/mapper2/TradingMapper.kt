/*
 * Builds the SubsectionItemModel for a story's subsection, copying id, label, slug and path the
 * same way QuoteMapper does for sections.
 */
package mapper2

import app.advice.SubsectionItemModel
import app.story.SubSectionModel
import consent2.BaseConverter

class TradingMapper : BaseConverter<SubSectionModel, SubsectionItemModel>() {
  override fun convert(obj: SubSectionModel) = SubsectionItemModel(
    id = obj.id,
    label = obj.label,
    slug = obj.slug,
    path = obj.path
  )
}
