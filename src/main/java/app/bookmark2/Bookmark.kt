/*
 * Holds one saved bookmark, where only image may be null, unlike imageId.
 */
package app.bookmark2

data class Bookmark(
    val id: String,
    val title: String,
    val header: String,
    val imageId: String,
    val image: String?,
    val time: Long,
    val source: String
)
