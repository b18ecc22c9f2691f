package app.story

/**
 * The section a story belongs to.
 */
data class Section(
    val id: String,
    val label: String,
    val slug: String,
    val path: String
)
