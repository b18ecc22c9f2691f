/*
 * Holds a video screen's loading flag, optional video list and error text. Its toString labels it
 * VideoStoryLiveData.
 */
package video.state

import app.video4.VideoItemModel

data class VideoStoryState(val isLoading:Boolean = false, val videos: List<VideoItemModel>? = null, val error: String = "") {
    override fun toString(): String {
        return "VideoStoryLiveData(isLoading=$isLoading, videos=$videos, error=$error)"
    }
}
