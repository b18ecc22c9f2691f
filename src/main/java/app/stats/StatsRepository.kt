/*
 * Declares Single-returning fetches of integer ids, bookmarks, and ids filtered by a bookmark
 * body.
 */
package app.stats

import app.bookmark2.Bookmark
import app.bookmark2.BookmarkBody

import io.reactivex.Single

interface StatsRepository {
    fun fetchIds(count: Int): Single<List<Int>>
    fun fetchItems(): Single<List<Bookmark>>
    fun fetchFilteredIds(body: BookmarkBody): Single<List<Int>>
}
