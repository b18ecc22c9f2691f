/*
 * Serves the news tab sections from the local table first and from the navigation API otherwise.
 * navs is deferred, so the table is read on each subscription, and it falls back to fetchNavs when
 * the table is empty. fetchNavs makes the API call synchronously on the subscribing thread, stores
 * the converted entities, then returns the view DTOs.
 */
package navigation

import app.db.dao.NavSource
import article.convert.ArticleDtoToEntityConverter
import article.convert.ArticleDtoToViewConverter
import article.convert.ArticleEntityToViewConverter
import article.dto.ArticleDto
import com.welrenia.android.app.common.room.database.AppDatabase
import com.welrenia.android.nav.data.api.NavApi
import io.reactivex.Single
import java.io.IOException

/**
 * Sections of the news tab from the navigation API, kept in the NavRoom table for the next start.
 */
class NavRepositoryImpl(private val navApi: NavApi) : NavRepository {

    /**
     * This is looked up on every access: the database singleton's watchlistDao acts as the
     * NavSource.
     */
    private val store: NavSource
        get() = AppDatabase.getInstance().watchlistDao

    /**
     * The stored sections, or the fetched ones while none are stored.
     */
    override val navs: Single<List<ArticleDto>>
        get() = Single.defer {
            val stored = store.getNavs()
            if (stored.isEmpty()) fetchNavs() else Single.just(ArticleEntityToViewConverter().convert(stored))
        }

    /**
     * Fetches the sections and replaces the stored ones.
     */
    override fun fetchNavs(): Single<List<ArticleDto>> = Single.fromCallable {
        val response = navApi.getNavs().execute()
        val body = response.body()
        // A non-2xx code or a missing body fails the Single with e.g. "nav: HTTP 500" and leaves
        // the stored sections as they were.
        if (!response.isSuccessful || body == null) {
            throw IOException("nav: HTTP " + response.code())
        }
        store.setNavs(ArticleDtoToEntityConverter().convert(body))
        ArticleDtoToViewConverter().convert(body)
    }
}
