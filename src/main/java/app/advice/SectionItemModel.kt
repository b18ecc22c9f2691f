/*
 * Section record whose id, label and slug are read through getters, while path is a public
 * property.
 */
package app.advice

data class SectionItemModel (

    private val id: String,
    private val label: String,
    private val slug: String,
    val path: String
) {
    fun getId () : String {
        return id
    }

    fun getLabel () : String {
        return label
    }

    fun getSlug () : String {
        return slug
    }
}
