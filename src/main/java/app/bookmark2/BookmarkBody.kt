package app.bookmark2

import com.google.gson.annotations.SerializedName

/**
 * Body of the request that adds a story to the user's bookmarks.
 */
data class BookmarkBody(
    @SerializedName("bookmarkId")
    val bookmarkId: Int
)
