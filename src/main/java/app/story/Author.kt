package app.story

/**
 * An author of a story.
 */
data class Author(
    val slug: String,
    val firstName: String,
    val lastName: String,
    val signature: String,
    val type: String,
    val job: String,
    val id: String
)
