/*
 * Maps a NavEntity to a NavItem2: any null id, label, path or slug becomes an empty string, and
 * children become SummaryDto entries through AuthorDtoToViewConverter.
 */
package article.convert

import app.model2.NavItem2
import app.nav.model.NavChildEntity
import app.nav.model.NavEntity
import article.dto.SummaryDto
import consent2.BaseConverter

class ArticleDtoToEntityConverter : BaseConverter<NavEntity, NavItem2>(){

    val authorConverter = AuthorDtoToViewConverter()

    override fun convert(obj: NavEntity): NavItem2 {

        val id = obj.id ?: ""
        val label = obj.label ?: ""
        val path = obj.path ?: ""
        val slug = obj.slug ?: ""
        val authors = ArrayList<SummaryDto>()

        // The loop runs only when children is non-null, and null entries are skipped, so children
        // of [a, null] yield one summary.
        obj.children?.let {
            for (author in obj.children as List<NavChildEntity?>) {
                if (author != null) {
                    authors.add(authorConverter.convert(author))
                }
            }
        }
        return NavItem2(id, label, path, slug, authors)
    }
}
