/*
 * Loads the user's bookmarks into a state LiveData and can clear them again. loadBookmarks fetches
 * on the io scheduler, converts each Bookmark with the nested converter, and publishes loading,
 * success or error on the main thread. refresh empties the published list at once and then removes
 * the former items in the background.
 */
package app.bookmark.ui

import app.bookmark2.Bookmark
import app.bookmarks.BookmarkIdsUseCase
import app.bookmarks.BookmarkListUseCase
import app.log.Log2
import app.stream7.BookmarkStreamItem
import app.viewmodel.DisposableViewModel
import consent2.BaseConverter
import livedata.ResourceLiveData as StateLiveData
import livedata.Success
import livedata.setError
import livedata.setLoading
import livedata.setSuccess
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Bookmark list view model.
 */
class BookmarkListViewModel(
        private val getUserBookmarks: BookmarkListUseCase,
        private val removeUserBookmark: BookmarkIdsUseCase) :
        DisposableViewModel() {

    private val converter = BookmarkConverter()
    private val bookmarksLiveData = StateLiveData<List<BookmarkStreamItem>>()

    fun getBookmarks() = bookmarksLiveData

    fun loadBookmarks() {

        // Loading is published on subscribe, before any result arrives. Because observeOn comes
        // before the callbacks, success and error are both set on the main thread, and a failure
        // is only logged and reported as an error state.
        addDisposable(getUserBookmarks
                .getBookmarks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { bookmarksLiveData.setLoading() }
                .subscribeBy(
                        onSuccess = {

                            val bookmarks = it
                            val items = mutableListOf<BookmarkStreamItem>()
                            items.addAll(converter.convert(bookmarks))
                            // Keep the items that were already loaded
                            if (bookmarksLiveData.value is Success) {
                                (bookmarksLiveData.value as Success<List<BookmarkStreamItem>>)
                                        .data
                                        ?.let {
                                            // Fresh items come first and the earlier ones follow.
                                            // The sort then orders the whole list by time, newest
                                            // first, so items with times 5, 9 and 2 become 9, 5,
                                            // 2.
                                            items.addAll(it)
                                        }
                            }
                            items.sortWith(compareByDescending<BookmarkStreamItem> { it.time })
                            bookmarksLiveData.setSuccess(items)
                        },
                        onError = {
                            Log2.debug("error: " + it.localizedMessage)
                            bookmarksLiveData.setError()
                        }
                ))
    }

    /**
     * Clears the list: its bookmarks are removed from the account one after the other, and the
     * list kept here is emptied so a later load does not bring them back.
     */
    fun refresh() {
        // Only a Success state yields items; a loading, error or null value gives an empty list,
        // and then nothing is removed.
        val items = (bookmarksLiveData.value as? Success<List<BookmarkStreamItem>>)?.data.orEmpty()
        // The list is emptied before removal starts, so observers see no bookmarks while the
        // removal calls are still running.
        bookmarksLiveData.setSuccess(emptyList())
        // concatMapSingle makes one call per item, each waiting for the previous one to finish.
        // Results are dropped, and an error stops the remaining calls and is only logged.
        addDisposable(Observable.fromIterable(items)
                .concatMapSingle { removeUserBookmark.getBookmarkIds(it.id) }
                .ignoreElements()
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = { Log2.debug("error: " + it.localizedMessage) }))
    }

    class BookmarkConverter : BaseConverter<Bookmark, BookmarkStreamItem>() {

        /**
         * Maps fields one to one, with the bookmark image becoming extra.
         */
        override fun convert(obj: Bookmark): BookmarkStreamItem {
            return BookmarkStreamItem(
                    id = obj.id,
                    title = obj.title,
                    header = obj.header,
                    imageId = obj.imageId,
                    extra = obj.image,
                    time = obj.time,
                    source = obj.source,
            )
        }
    }
}
