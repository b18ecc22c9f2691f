/*
 * Builds an Image from an ImageEntity, replacing each null field with an empty string so the Image
 * fields get a String even when the entity has null.
 */
package mapper2

import app.story.Image
import consent2.BaseConverter
import story.model.ImageEntity

class RawMaterialDtoMapper : BaseConverter<ImageEntity, Image>() {
  override fun convert(obj: ImageEntity) = Image(
    id = obj.id ?: "",
    fileName = obj.fileName ?: "",
    caption = obj.caption ?: "",
    title = obj.title ?: "",
    credits = obj.credits ?: ""
  )
}
