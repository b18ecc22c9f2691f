/*
 * Turns the remote response into Video rows and mirrors them in the local table. Every read method
 * then queries that table, so reads show only what the last successful getVideos stored. Reads run
 * through Single.fromCallable, so each query happens on subscription and not when the method is
 * called.
 */
package rx.action

import app.video2.Video
import com.welrenia.android.app.common.room.database.AppDatabase
import com.welrenia.android.video.data.source.VideoApi
import db.VideoDao
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import od.VideoRepository
import java.io.IOException

/**
 * Videos of the video API, kept in the VideoRoom table: getVideos fetches the latest and keeps
 * them; the list, one video by id and the current (latest) video are read from the kept ones.
 */
class VideoRepositoryImpl(private val videoApi: VideoApi) : VideoRepository {

    /**
     * Looked up from the database singleton on every access rather than held.
     */
    private val store: VideoDao
        get() = AppDatabase.getInstance().folderDao

    @Suppress("UNCHECKED_CAST")
    override fun getVideos(): Single<List<Video>> = Single.create(LoadVideosOnSubscribe(this) as SingleOnSubscribe<List<Video>>)

    override fun getVideoList(): Single<List<Video>> = Single.fromCallable { store.getVideos() }

    override fun getVideo(videoId: String): Single<Video> = Single.fromCallable {
        // Matches either id field; with no match, first() throws NoSuchElementException and the
        // Single fails with it.
        store.getVideos().first { it.itemId == videoId || it.videoId == videoId }
    }

    /**
     * Takes the first stored row; an empty table makes the Single fail with
     * NoSuchElementException.
     */
    override fun getCurrentVideo(): Single<Video> = Single.fromCallable { store.getVideos().first() }

    companion object {
        @JvmStatic
        fun loadVideos(owner: VideoRepositoryImpl, emitter: SingleEmitter<List<Video>>) {
            try {
                // execute() blocks the thread that subscribes until the response arrives.
                val response = owner.videoApi.getVideos().execute()
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    throw IOException("videos: HTTP " + response.code())
                }
                // Null fields become empty strings, and a null item list becomes an empty list.
                val videos = body.items.orEmpty().map {
                    Video(it.itemId.orEmpty(), it.videoId.orEmpty(), it.publicationDate.orEmpty(), it.title.orEmpty(),
                        it.label.orEmpty(), it.description.orEmpty(), it.image.orEmpty(), it.imageHigh.orEmpty(),
                        it.imageLarge.orEmpty(), it.iframe.orEmpty())
                }
                // Clearing before inserting keeps only this fetch, so an empty answer empties the
                // table.
                owner.store.deleteAll()
                owner.store.insertVideos(videos)
                emitter.onSuccess(videos)
            } catch (e: Exception) {
                // Any failure, whether HTTP, parsing or storage, ends the Single with that
                // exception.
                emitter.onError(e)
            }
        }
    }
}
