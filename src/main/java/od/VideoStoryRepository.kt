/*
 * A single RxJava Single call that delivers the whole list of video models.
 */
package od

import app.video.model.VideoModel
import io.reactivex.Single

/**
 * Videos of the video API as video stories.
 */
interface VideoStoryRepository {
    fun getVideos(): Single<List<VideoModel>>
}
