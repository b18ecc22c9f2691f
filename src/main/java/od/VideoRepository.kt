/*
 * Each lookup is an RxJava Single, which delivers one value or an error; the lists come from
 * getVideos and getVideoList.
 */
package od

import app.video2.Video
import io.reactivex.Single

/**
 * Videos of the video API: getVideos fetches and keeps them, the others read the kept ones.
 */
interface VideoRepository {
    fun getCurrentVideo(): Single<Video>
    fun getVideo(videoId: String): Single<Video>
    fun getVideos(): Single<List<Video>>
    fun getVideoList(): Single<List<Video>>
}
