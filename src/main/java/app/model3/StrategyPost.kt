/*
 * Strategy post summary with its authors, title, short description and publication date as a
 * string.
 */
package app.model3

data class StrategyPost(
    val authors: List<Author>,
    val id: Int,
    val publicationDate: String,
    val shortDescription: String,
    val title: String
)
