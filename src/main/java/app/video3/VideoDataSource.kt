/*
 * Passes each video query straight to the repository and returns its Single unchanged, adding no
 * caching, mapping or scheduling.
 */
package app.video3

import app.video2.Video
import io.reactivex.Single
import od.VideoRepository

class VideoDataSource(private val videoRepository: VideoRepository) {
    fun getCurrentVideo(): Single<Video> = videoRepository.getCurrentVideo()

    fun getVideo(videoId: String): Single<Video> = videoRepository.getVideo(videoId)

    fun getVideos(): Single<List<Video>> = videoRepository.getVideos()

    fun getVideoList(): Single<List<Video>> = videoRepository.getVideoList()
}
