package video

import app.video2.VideoDto
import com.google.gson.annotations.SerializedName

/**
 * The answer of the video search: the latest videos, newest first.
 */
data class VideoList(
    @SerializedName("total")
    val total: Int?,
    @SerializedName("items")
    val items: List<VideoDto>?
)
