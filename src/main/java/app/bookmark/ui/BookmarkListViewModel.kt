package app.bookmark.ui

import app.bookmark2.Bookmark
import app.bookmarks.BookmarkIdsUseCase
import app.bookmarks.BookmarkListUseCase
import app.log.Log2
import itemview.BookmarkListItemView
import app.viewmodel.DisposableViewModel
import consent2.BaseConverter
import livedata.ResourceLiveData as StateLiveData
import livedata.Success
import livedata.setError
import livedata.setLoading
import livedata.setSuccess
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
    private val bookmarksLiveData = StateLiveData<List<BookmarkListItemView>>()

    fun getBookmarks() = bookmarksLiveData

    fun loadBookmarks() {

        // Fetches on the io scheduler and delivers on the main thread; the loading state is set as
        // soon as the subscription starts.
        addDisposable(getUserBookmarks
                .getBookmarks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { bookmarksLiveData.setLoading() }
                .subscribeBy(
                        onSuccess = {

                            val bookmarks = it
                            val items = mutableListOf<BookmarkListItemView>()
                            items.addAll(converter.convert(bookmarks))
                            // Keep the items that were already loaded
                            if (bookmarksLiveData.value is Success) {
                                (bookmarksLiveData.value as Success<List<BookmarkListItemView>>)
                                        .data
                                        ?.let {
                                            // Earlier items are appended as-is, without matching
                                            // their ids against the new ones.
                                            items.addAll(it)
                                        }
                            }
                            items.sortWith(compareByDescending<BookmarkListItemView> { it.time })
                            bookmarksLiveData.setSuccess(items)
                        },
                        onError = {
                            Log2.debug("error: " + it.localizedMessage)
                            bookmarksLiveData.setError()
                        }
                ))
    }

    /**
     * Reloading goes through loadBookmarks instead.
     */
    fun refresh() { /* NO-OP */
    }

    class BookmarkConverter : BaseConverter<Bookmark, BookmarkListItemView>() {

        /**
         * Maps fields one to one, with the bookmark header becoming the category.
         */
        override fun convert(obj: Bookmark): BookmarkListItemView {
            return BookmarkListItemView(
                    id = obj.id,
                    title = obj.getTitle(),
                    category = obj.getHeader(),
                    thumbnailId = obj.getImageId(),
                    thumbnail = obj.getImage(),
                    time = obj.getTime(),
                    source = obj.getSource(),
            )
        }
    }
}
