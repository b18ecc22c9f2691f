/*
 * Copies a NavItem2 field by field into an ArticleDto and passes its subNavs on unchanged as the
 * fifth argument.
 */
package article.convert

import app.model2.NavItem2
import article.dto.ArticleDto
import consent2.BaseConverter

class ArticleEntityToViewConverter : BaseConverter<NavItem2, ArticleDto>(){
    override fun convert(obj: NavItem2): ArticleDto {
        return ArticleDto(obj.id, obj.label, obj.path, obj.slug, obj.subNavs)
    }
}
