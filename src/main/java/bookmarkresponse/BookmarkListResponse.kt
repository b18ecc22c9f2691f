package bookmarkresponse

import com.google.gson.annotations.SerializedName
import story.model.StoryEntity

/**
 * The user's bookmarks (api/v1/auth/me/bookmarks): the ids and the bookmarked stories.
 */
data class BookmarkListResponse(
    @SerializedName("bookmarks")
    val bookmarks: List<Int>?,
    @SerializedName("items")
    val items: List<StoryEntity>?,
    @SerializedName("total")
    val total: Int?
)
