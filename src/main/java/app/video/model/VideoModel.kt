/*
 * Has the same ten String fields as Video, in the same order, and the two types share no
 * supertype.
 */
package app.video.model

data class VideoModel(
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
