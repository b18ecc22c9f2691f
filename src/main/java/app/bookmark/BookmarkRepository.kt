/*
 * Serves StatsRepository from BookmarkApi. Reads map each returned story into a Bookmark. The two
 * id calls go straight to the add and remove endpoints. create builds the API from the shared base
 * client.
 */
package app.bookmark

import app.bookmark2.Bookmark
import app.bookmark2.BookmarkBody
import app.di.providers.BaseClientProvider
import app.stats.StatsRepository
import com.welrenia.android.bookmark.data.remote.api.BookmarkApi
import io.reactivex.Single
import app.util.DateUtils2

/**
 * The user's bookmarks on the account API: the bookmarked stories, and adding (answers the ids) or
 * removing one (fetchIds with its id; answers the ids left).
 */
class BookmarkRepository(private val api: BookmarkApi) : StatsRepository {

    override fun fetchIds(count: Int): Single<List<Int>> = api.removeUserBookmarks(count)

    /**
     * A null items list gives an empty list, and missing fields become empty strings, the id too.
     * time is the parsed publication date divided by 1000, so 90500 ms becomes 90; it is 0 when
     * the date is absent.
     */
    override fun fetchItems(): Single<List<Bookmark>> = api.getUserBookmarks().map { response ->
        response.items.orEmpty().map { story ->
            Bookmark(
                id = story.id?.toString() ?: "",
                title = story.title ?: "",
                header = story.shortDescription ?: "",
                imageId = story.image?.id ?: "",
                image = story.image?.fileName,
                time = story.publicationDate?.let { DateUtils2.parseToMillis("yyyy-MM-dd'T'HH:mm:ssZ", it) / 1000 } ?: 0,
                source = story.source ?: ""
            )
        }
    }

    override fun fetchFilteredIds(body: BookmarkBody): Single<List<Int>> = api.addUserBookmarks(body)

    companion object {
        fun create(): BookmarkRepository =
            BookmarkRepository(BaseClientProvider.provideBaseClient().create(BookmarkApi::class.java))
    }
}
