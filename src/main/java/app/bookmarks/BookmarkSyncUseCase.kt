/*
 * Sends a BookmarkBody to StatsRepository.fetchFilteredIds and returns the resulting id list
 * unchanged.
 */
package app.bookmarks

import app.bookmark2.BookmarkBody
import app.stats.StatsRepository
import io.reactivex.Single

class BookmarkSyncUseCase(private val repository: StatsRepository) {

    fun sync(bookmarkBody: BookmarkBody): Single<List<Int>> = repository.fetchFilteredIds(bookmarkBody)

}
