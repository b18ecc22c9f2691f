/*
 * Immutable holder for one video's fields, where every value is a required, non-null string.
 */
package app.video2

class Video constructor(
        val itemId: String,
        val videoId: String,
        val publicationDate: String,
        val title: String,
        val author: String,
        val description: String,
        val image: String,
        val imageHigh: String,
        val imageLarge: String,
        val iframe: String
)
