/*
 * Builds an ArticleDto from a NavEntity, replacing each null id, label, path or slug with an empty
 * string and converting the entity's children into SummaryDto authors.
 */
package article.convert

import app.nav.model.NavChildEntity
import app.nav.model.NavEntity
import article.dto.ArticleDto
import article.dto.SummaryDto
import consent2.BaseConverter

class ArticleDtoToViewConverter : BaseConverter<NavEntity, ArticleDto>(){

    val authorConverter = AuthorDtoToViewConverter()

    override fun convert(obj: NavEntity): ArticleDto {

        val id = obj.id ?: ""
        val label = obj.label ?: ""
        val path = obj.path ?: ""
        val slug = obj.slug ?: ""
        val authors = ArrayList<SummaryDto>()

        // A null children list leaves authors empty instead of failing, and each null child is
        // dropped rather than converted.
        obj.children?.let {
            for (author in obj.children as List<NavChildEntity?>) {
                if (author != null) {
                    authors.add(authorConverter.convert(author))
                }
            }
        }


        return ArticleDto(id, label, path, slug, authors)
    }
}
