package app.folder

import app.bookmark2.BookmarkBody
import app.bookmarks.BookmarkIdsUseCase
import app.bookmarks.BookmarkSyncUseCase
import app.log.Log2
import app.viewmodel.DisposableViewModel
import bookmark.BookmarkService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class BookmarkViewModel(
        private val addUserBookmark: BookmarkSyncUseCase,
        private val removeUserBookmark: BookmarkIdsUseCase
) : DisposableViewModel() {

    /**
     * The bookmark id is recorded locally only after the sync succeeds. On error it is only
     * logged, so the local set is left unchanged.
     */
    fun addBookmark(body: BookmarkBody) {
        addDisposable(
                addUserBookmark.sync(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = {
                                    Log2.broadcaster.debug("error: ${it.localizedMessage}")
                                },
                                onSuccess = {
                                    BookmarkService.getInstance().addBookmarkId(body.id.toString())
                                }
                        )
        )
    }

    /**
     * The local id is removed only once the remote call succeeds. Adding stores
     * body.id.toString(), so callers must pass that same string form here to match.
     */
    fun removeBookmark(id: String) {
        addDisposable(
                removeUserBookmark.getBookmarkIds(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = {
                                    Log2.broadcaster.debug("error: ${it.localizedMessage}")
                                },
                                onSuccess = {
                                    BookmarkService.getInstance().removeBookmarkId(id)
                                }
                        )
        )
    }
}
