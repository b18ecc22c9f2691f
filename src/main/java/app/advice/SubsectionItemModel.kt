/*
 * Holds the subsection of a story, with value equality from the data class.
 */
package app.advice

data class SubsectionItemModel(
    val id: String,
    val label: String,
    val slug: String,
    val path: String
)
