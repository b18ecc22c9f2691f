/*
 * Plain holder for one navigation entry and its nested SummaryDto sub-entries.
 */
package app.model2

import article.dto.SummaryDto

class NavItem2(val id: String, val label: String, val path: String, val slug: String, val subNavs: List<SummaryDto>)
