package app.story

/**
 * The label (rubric) a story is filed under.
 */
data class Label(
    val name: String,
    val slug: String
)
