package article.advice

import java.io.Serializable

/**
 * An image of a legacy article: its address, caption and thumbnail address.
 */
data class ImageRef(
    val url: String,
    val caption: String,
    val thumbnail: String
) : Serializable
