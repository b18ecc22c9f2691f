package article.mapping

import article.remote.SummaryDto
import app.nav.SubNavItemModel
import consent2.BaseConverter

class SummaryMapper : BaseConverter<SummaryDto, SubNavItemModel>() {
    /**
     * Passes id, title, slug and url through unchanged, in the same order.
     */
    override fun convert(obj: SummaryDto): SubNavItemModel {
        return SubNavItemModel(obj.id, obj.title, obj.slug, obj.url)
    }
}
