/*
 * Holds an image path with an optional caption and an optional thumbnail.
 */
package app.article.model

data class Image (
    val path: String,
    val caption: String?,
    val thumbnail: String?
)
