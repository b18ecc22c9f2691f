/*
 * Name-and-slug label record, exposed only through read-only getters.
 */
package app.advice

data class LabelItemModel (
    private val name: String,
    private val slug: String
) {
    fun getName () : String {
        return name
    }

    fun getSlug () : String {
        return slug
    }
}
