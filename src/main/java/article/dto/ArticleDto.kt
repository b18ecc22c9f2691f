package article.dto

/**
 * A section of the navigation (one tab of the news pager) with its sub-sections.
 */
data class ArticleDto(
    val id: String,
    val label: String,
    val path: String,
    val slug: String,
    val subNavs: List<SummaryDto>
)
