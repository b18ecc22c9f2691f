/*
 * Passes id to StatsRepository.fetchIds as an Int; a non-numeric id throws synchronously.
 */
package app.bookmarks

import app.stats.StatsRepository
import io.reactivex.Single

class BookmarkIdsUseCase(private val repository: StatsRepository) {

    fun getBookmarkIds(id: String): Single<List<Int>> = repository.fetchIds(id.toInt())
}
