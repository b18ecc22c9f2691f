/*
 * Immutable view row holding an article's id, title and master flag.
 */
package folder.view

data class FolderArticleItemView(
    val id: String,
    val title: String,
    val isMaster: Boolean
)
