/*
 * Produces the ImageItemModel that StreamItemMapper attaches as a story item's image, copying id,
 * fileName, caption, title and credits.
 */
package mapper2

import app.advice.ImageItemModel
import app.story.Image
import consent2.BaseConverter

/**
 * Copies image fields one to one.
 */
class ListingPriceMapper : BaseConverter<Image, ImageItemModel>() {
  override fun convert(obj: Image) = ImageItemModel(
    id = obj.id,
    fileName = obj.fileName,
    caption = obj.caption,
    title = obj.title,
    credits = obj.credits
  )
}
