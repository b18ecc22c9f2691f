/*
 * Holds an article id and title, with a flag marking whether it is the master entry.
 */
package app.article.model

data class FolderArticle (
    val id: String,
    val title: String,
    val isMaster: Boolean
)
