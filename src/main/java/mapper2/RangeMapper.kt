/*
 * Turns a story's Label into a LabelItemModel, copying name and slug unchanged.
 */
package mapper2

import app.advice.LabelItemModel
import app.story.Label
import consent2.BaseConverter

class RangeMapper : BaseConverter<Label, LabelItemModel>() {
  override fun convert(obj: Label) = LabelItemModel(
    name = obj.name,
    slug = obj.slug
  )
}
