/*
 * Exposes the repository's video list as video stories, returning its Single unchanged.
 */
package app.video3

import app.video.model.VideoModel
import io.reactivex.Single
import od.VideoStoryRepository

class VideoStoryDataSource(private val videoStoryRepository: VideoStoryRepository) {
    fun getVideoStories(): Single<List<VideoModel>> = videoStoryRepository.getVideos()
}
