/*
 * Maps an article DTO to a navigation item, copying id, label, path and slug and handing its
 * sub-navs to one reused SummaryMapper.
 */
package article.mapping

import article.dto.ArticleDto
import app.nav.NavItemModel
import consent2.BaseConverter

class ArticleMapper : BaseConverter<ArticleDto, NavItemModel>() {

    private val summaryMapper = SummaryMapper()

    override fun convert(obj: ArticleDto): NavItemModel {
        return NavItemModel(obj.id, obj.label, obj.path, obj.slug, summaryMapper.convert(obj.subNavs))
    }
}
