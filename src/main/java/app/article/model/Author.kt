/*
 * Holds an author's signature and an optional Twitter handle.
 */
package app.article.model

data class Author (
    val signature : String,
    val Twitter: String?
)
