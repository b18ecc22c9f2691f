/*
 * Produces the AuthorItemModel that StreamItemMapper places in each story item's authors, with no
 * defaults or checks added.
 */
package mapper2

import app.advice.AuthorItemModel
import app.story.Author
import consent2.BaseConverter

/**
 * Copies author fields one to one.
 */
class ListingDetailMapper : BaseConverter<Author, AuthorItemModel>() {
  override fun convert(obj: Author): AuthorItemModel = AuthorItemModel(
    slug = obj.slug,
    firstName = obj.firstName,
    lastName = obj.lastName,
    signature = obj.signature,
    type = obj.type,
    job = obj.job,
    id = obj.id
  )
}
