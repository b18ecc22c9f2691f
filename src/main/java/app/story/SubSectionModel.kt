/*
 * Value-compared holder for a subsection's id, label, slug and path.
 */
package app.story

data class SubSectionModel(
    val id: String,
    val label: String,
    val slug: String,
    val path: String,
)
