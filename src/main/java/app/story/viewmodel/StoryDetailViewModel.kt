package app.story.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bookmark2.BookmarkBody
import app.bookmarks.BookmarkIdsUseCase
import app.bookmarks.BookmarkSyncUseCase
import app.bookmarkservice.BookmarkService
import app.log.Log2
import app.nav.NavItemModel
import app.story2.StoryCotationLiveData
import app.story2.StoryDetailLiveData
import app.story2.StoryLiveData
import app.usecase2.ListingUseCase
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import mapper2.StreamItemMapper
import usecase.StoryUseCase

class StoryDetailViewModel(
    private val storyUseCase: StoryUseCase,
    private val addUserBookmark: BookmarkSyncUseCase,
    private val removeUserBookmark: BookmarkIdsUseCase,
    private val getValueQuoteUseCase: ListingUseCase) : DisposableViewModel() {

    private val storyMapper = StreamItemMapper()

    /**
     * Every state update runs on the main thread through observeOn, so each emission replaces the
     * previous one in order.
     */
    private val mutableStoryState = MutableLiveData<StoryDetailLiveData>()
    private val mutableSectionState = MutableLiveData<StoryLiveData>()
    private val mutableListingState = MutableLiveData<StoryCotationLiveData>()
    private val mutableItemsState = MutableLiveData<StoryLiveData>()
    private val mutablePosition = MutableLiveData<Int>()

    val listingState : LiveData<StoryCotationLiveData> = mutableListingState
    val position: LiveData<Int> = mutablePosition

    val storyState: LiveData<StoryDetailLiveData>
        get() = mutableStoryState

    val itemsState: LiveData<StoryLiveData>
        get() = mutableItemsState

    val sectionState: LiveData<StoryLiveData>
        get() = mutableSectionState

    fun loadStory(storyId: Long) {

        // doOnSubscribe runs on the thread that calls subscribe, before subscribeOn moves the
        // work. LiveData.value must be set on the main thread, so loadStory, loadSection and
        // loadItems must be called from there.
        addDisposable(storyUseCase.getStory(storyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mutableStoryState.value = StoryDetailLiveData(true) }
            .subscribe(
                { story -> // Success
                    val item = storyMapper.convert(story)

                    mutableStoryState.value = StoryDetailLiveData(data = item)
                },
                {  error -> // Error
                    val errorMessage = if (error.message != null) { error.message!! } else { "Une erreur est apparue" }

                    mutableStoryState.value = StoryDetailLiveData(message = errorMessage)
                }

            ))
    }

    fun loadSection(idSection: String, navs: List<NavItemModel>) {

        val subNavs = arrayListOf<String>()
        // Only navs whose id equals idSection contribute, and several matches concatenate their
        // sub-nav ids. With no match the list stays empty, and getStories is still called with it.
        navs.map { nav ->
            if (nav.id == idSection) {

                nav.subNavs.map { subNav ->

                    subNavs.add(subNav.id )
                }

            }
        }

        // The second argument is always 0 here, so only that first position is ever requested.
        addDisposable(storyUseCase.getStories(subNavs, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mutableSectionState.value = StoryLiveData(true) }
            .subscribe(
                { stories -> // Success
                    val items = storyMapper.convert(stories)

                    mutableSectionState.value = StoryLiveData(data = items)
                },
                {  error -> // Error
                    val errorMessage = if (error.message != null) { error.message!! } else { "Une erreur est apparue" }

                    mutableSectionState.value = StoryLiveData(message = errorMessage)
                }
            ))
    }

    fun addBookmark(body: BookmarkBody) {

        addDisposable(addUserBookmark.sync(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                AddBookmarkSuccess(body),
                LogAddBookmarkError
            ))
    }

    fun loadListing(listingKeys : List<String>) {

        // No loading state is emitted, so observers see only the result or the error.
        addDisposable(getValueQuoteUseCase.fetchListings(listingKeys)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list -> // Success
                    Log2.broadcaster.debug("list: $list")
                    mutableListingState.value = StoryCotationLiveData(data = list)
                },
                {  error -> // Error

                    mutableListingState.value = StoryCotationLiveData(message= "Error ${error.localizedMessage}")
                }
            ))
    }

    fun loadItems() {
        addDisposable(storyUseCase.getMostReadStories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mutableItemsState.value = StoryLiveData(true) }
            .subscribe(
                { stories -> // Success
                    val items = storyMapper.convert(stories)

                    mutableItemsState.value = StoryLiveData(data = items)
                },
                {  error -> // Error

                    val errorMessage = if (error.message != null) { error.message!! } else { "Une erreur est apparue" }

                    mutableItemsState.value = StoryLiveData(message = errorMessage)
                }
            ))
    }

    fun removeBookmark(id: String) {

        addDisposable(removeUserBookmark.getBookmarkIds(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                RemoveBookmarkSuccess(id),
                LogRemoveBookmarkError
            ))
    }

    fun setPositionSummary(pos: Int) {

        // viewModelScope dispatches on the main thread, so this may be called from any thread.
        viewModelScope.launch {
            mutablePosition.value = pos
        }
    }

    /**
     * The returned list is ignored. The local id is recorded only after sync succeeds.
     */
    class AddBookmarkSuccess(private val body: BookmarkBody) : Consumer<List<Int>> {

        override fun accept(result: List<Int>) {

            onBookmarkAdded(result)
        }

        fun onBookmarkAdded(result: List<Int>) {
            BookmarkService.getInstance().addBookmarkId(body.bookmarkId.toString())
        }
    }

    /**
     * Failures are only logged at debug level, and no state reaches observers.
     */
    object LogAddBookmarkError : Consumer<Throwable> {

        override fun accept(error: Throwable?) {

            Log2.broadcaster.debug("error: ${error?.localizedMessage}")
        }
    }

    /**
     * The local id is dropped only once the server call succeeds. On failure the local set is left
     * unchanged.
     */
    class RemoveBookmarkSuccess(private val id: String) : Consumer<List<Int>> {

        override fun accept(result: List<Int>) {

            onBookmarkRemoved(result)
        }

        fun onBookmarkRemoved(result: List<Int>) {

            BookmarkService.getInstance().removeBookmarkId(id)
        }
    }

    object LogRemoveBookmarkError : Consumer<Throwable> {

        override fun accept(error: Throwable?) {

            Log2.broadcaster.debug("error: ${error?.localizedMessage}")
        }
    }
}
