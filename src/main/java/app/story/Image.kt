package app.story

/**
 * The main image of a story; fileName is the file on the media server.
 */
data class Image(
    val id: String,
    val fileName: String,
    val caption: String,
    val title: String,
    val credits: String
)
