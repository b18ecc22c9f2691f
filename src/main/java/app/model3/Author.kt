/*
 * Immutable author record with name, job, signature, slug and type fields.
 */
package app.model3

data class Author(
    val firstName: String,
    val id: String,
    val job: String,
    val lastName: String,
    val signature: String,
    val slug: String,
    val type: String
)
