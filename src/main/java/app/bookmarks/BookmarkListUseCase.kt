/*
 * Returns the full Bookmark list straight from StatsRepository.fetchItems, with no mapping or
 * filtering.
 */
package app.bookmarks

import app.bookmark2.Bookmark
import app.stats.StatsRepository
import io.reactivex.Single

class BookmarkListUseCase(private val repository: StatsRepository) {
    fun getBookmarks(): Single<List<Bookmark>> = repository.fetchItems()
}
