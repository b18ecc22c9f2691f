/*
 * Maps one NavChildEntity to a SummaryDto, using an empty string for any null field, so a child
 * with only an id gets three empty strings.
 */
package article.convert

import app.nav.model.NavChildEntity
import article.dto.SummaryDto
import consent2.BaseConverter

class AuthorDtoToViewConverter : BaseConverter<NavChildEntity, SummaryDto>(){
    override fun convert(obj: NavChildEntity): SummaryDto {
        val id = obj.id ?: ""
        val label = obj.label ?: ""
        val path = obj.path ?: ""
        val slug = obj.slug ?: ""

        return SummaryDto(id, label, path, slug)
    }
}
