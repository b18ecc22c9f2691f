/*
 * Immutable record of one video, with every field a non-null String and value-based equals.
 */
package app.video.model

data class Video(
    val id: String,
    val videoId: String,
    val publicationDate: String,
    val title: String,
    val author: String,
    val description: String,
    val image: String,
    val imageHigh: String,
    val imageLarge: String,
    val iframe: String,
)
