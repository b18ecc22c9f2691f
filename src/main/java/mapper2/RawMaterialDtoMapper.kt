package mapper2

import app.story.Image
import consent2.BaseConverter
import story.model.ImageEntity2

/**
 * Every null field becomes an empty string, so the resulting Image never holds null.
 */
class RawMaterialDtoMapper : BaseConverter<ImageEntity2, Image>() {
  override fun convert(obj: ImageEntity2) = Image(
    id = obj.id ?: "",
    fileName = obj.fileName ?: "",
    caption = obj.caption ?: "",
    title = obj.title ?: "",
    credits = obj.credits ?: ""
  )
}
