package article.mapping

import article.dto.SummaryDto
import app.nav.SubNavItemModel
import consent2.BaseConverter

class SummaryMapper : BaseConverter<SummaryDto, SubNavItemModel>() {
    /**
     * Passes id, label, path and slug through unchanged, in the same order.
     */
    override fun convert(obj: SummaryDto): SubNavItemModel {
        return SubNavItemModel(obj.id, obj.label, obj.path, obj.slug)
    }
}
