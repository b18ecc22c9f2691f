package app.stats

import app.bookmark2.Bookmark
import app.bookmark2.BookmarkBody

import io.reactivex.z_2

interface StatsRepository {
    fun fetchIds(count: Int): z_2<List<Int>>
    fun fetchItems(): z_2<List<Bookmark>>
    fun fetchFilteredIds(body: BookmarkBody): z_2<List<Int>>
}
