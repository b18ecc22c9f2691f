/*
 * Immutable holder for six non-null strings, with no Gson annotations.
 */
package app.newsletter3

data class NewsLettersModel(
    val id: String,
    val date: String,
    val title: String,
    val subtitle: String,
    val description: String,
    val content: String
)
