/*
 * One process-wide instance guards an insertion-ordered set with its monitor, so reads and writes
 * from any thread see each other. Ids are unique: adding one twice keeps a single copy, and
 * removing an absent id does nothing.
 */
package app.bookmarkservice

/**
 * The ids of the user's bookmarked stories for the session: set from the bookmark list at login,
 * changed as the user adds or removes a bookmark, emptied when the list is cleared.
 */
class BookmarkService private constructor() {

    private val ids = LinkedHashSet<String>()

    @Synchronized
    fun setBookmarks(bookmarkIds: List<String>) {
        ids.clear()
        ids.addAll(bookmarkIds)
    }

    @Synchronized
    fun addBookmarkId(id: String) {
        ids.add(id)
    }

    @Synchronized
    fun removeBookmarkId(id: String) {
        ids.remove(id)
    }

    @Synchronized
    fun clear() {
        ids.clear()
    }

    @Synchronized
    fun isBookmarked(id: String): Boolean = ids.contains(id)

    companion object {
        private val instance = BookmarkService()

        @JvmStatic
        fun getInstance(): BookmarkService = instance
    }
}
