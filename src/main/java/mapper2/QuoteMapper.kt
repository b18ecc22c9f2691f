/*
 * Builds the SectionItemModel for a story's section by copying id, label, slug and path.
 */
package mapper2

import app.advice.SectionItemModel
import app.story.Section
import consent2.BaseConverter

class QuoteMapper : BaseConverter<Section, SectionItemModel>() {
  override fun convert(obj: Section) = SectionItemModel(
    id = obj.id,
    label = obj.label,
    slug = obj.slug,
    path = obj.path
  )
}
