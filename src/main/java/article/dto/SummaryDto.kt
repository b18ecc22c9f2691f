package article.dto

/**
 * A sub-section of the navigation, as the news tab shows and stores it.
 */
data class SummaryDto(
    val id: String,
    val label: String,
    val path: String,
    val slug: String
)
