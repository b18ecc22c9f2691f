/*
 * Loads pages of stream items for two fixed labels and publishes loading, error and result states
 * through one LiveData. Each result is converted by an expanded StreamItemMapper. filterStreams
 * then reorders it so the first advice-of-the-day item comes first and is not repeated. Paging
 * works the same way as in the story list: init, resetPage and reload set the page to 1.
 * loadNextPage increments it only while the loading flag is clear and the page is below 50.
 */
package app.story.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.advice.StoryFolderItemModel
import app.advice.StoryItemModel
import app.story2.StoryLiveData
import app.viewmodel.DisposableViewModel
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import mapper2.StreamItemMapper
import usecase.StoryUseCase

class StreamViewModel(val storyUseCase: StoryUseCase) : DisposableViewModel() {

    /**
     * loadNextPage sets this before a request and both result callbacks clear it; while it is set,
     * next-page calls do nothing.
     */
    var loading = false
    val converter: StreamItemMapper = StreamItemMapper()

    private val state = MutableLiveData<StoryLiveData>()
    fun getPage(): Int? {
        return page.value
    }

    private val page = MutableLiveData<Int>()
    private val lastId = MutableLiveData<Long>()

    fun getState(): LiveData<StoryLiveData> {
        return state
    }

    init {
        page.value = 1
        lastId.value = 0
        converter.setExpanded(true)
    }

    fun loadStories() {
        // Makes sure the page!! below has a value, falling back to the first page.
        if (page.value == null) {
            page.value = 1
        }
        // The requested labels are fixed here; no caller input chooses them.
        val labels = arrayListOf("le:inv0f:conseils-boursiers:conseils-actions", "le:inv0f:conseils-boursiers:selections-investir-10")
        addDisposable(
            this.storyUseCase.getStoriesBySubSection(labels, page.value!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{
                    // Posts a loading-only state when the request is subscribed.
                    state.postValue(
                        StoryLiveData(
                            true
                        )
                    )
                }
                .subscribeBy({
                    loading = false
                    // Shows the throwable's own message, or a fixed fallback text when it has
                    // none.
                    var message = it.message
                    if(message == null) {
                        message = "Une erreur est apparue"
                    }
                    state.postValue(
                        StoryLiveData(
                            error = message
                        )
                    )
                }, {
                    // filtrer les streams dupliqués et identifier le Conseil du jour
                    loading = false
                    var storyList = converter.convert(it)
                    // Filtering runs on converted items because filterStreams switches on
                    // StreamItem types.
                    storyList = filterStreams(storyList)
                    state.postValue(
                        StoryLiveData(
                            storyList = storyList
                        )
                    )
                })
        )
    }

    /**
     * Returns the first "conseil-du-jour" item, flagged as advice of the day, followed by every
     * other STORY or FOLDER_STORY item in order. Items of other types are dropped. A STORY and a folder are
     * matched by id, so a later item sharing the advice key is left
     * out. Example: keys A=5, B=7 (advice), C=7 give [B, A].
     */
    fun filterStreams(storyList : List<StreamItem>): MutableList<StreamItem> {
        // Stays 0 until an advice item is found, and the second pass skips items with that id.
        // With no advice item it stays 0, and the second pass keeps every STORY or FOLDER_STORY
        // whose id is not 0.
        var id = 0.toLong()
        var filteredList = mutableListOf<StreamItem>()
        // First pass: adds only the advice item and clears the advice flag on every other STORY or
        // folder, changing the input items in place.
        storyList.forEach { story ->
            if (story.getType() == StreamItemType.STORY) {
                val storyItem = story as StoryItemModel
                if(id == 0.toLong() && storyItem.label.getSlug() == "conseil-du-jour") {
                    storyItem.isAdviceOfTheDay = true
                    id = storyItem.id
                    filteredList.add(story)
                } else {
                    storyItem.isAdviceOfTheDay = false
                }
            }
            else if (story.getType() == StreamItemType.FOLDER_STORY) {
                val folderItem = story as StoryFolderItemModel
                if(id == 0.toLong() && folderItem.label.getSlug() == "conseil-du-jour") {
                    folderItem.isAdviceOfTheDay = true
                    id = folderItem.id
                    filteredList.add(story)
                }else {
                    folderItem.isAdviceOfTheDay = false
                }
            }
        }
        // Second pass: appends the remaining STORY and FOLDER_STORY items in their original order
        // after the advice item.
        storyList.forEach { story ->
            if (story.getType() == StreamItemType.STORY) {
                if((story as StoryItemModel).id!=id) {
                    filteredList.add(story)
                }
            } else if (story.getType() == StreamItemType.FOLDER_STORY) {
                if((story as StoryFolderItemModel).id!=id) {
                    filteredList.add(story)
                }
            }
        }
        return filteredList
    }

    fun resetPage() {
        lastId.value = 0
        page.value = 1
    }

    fun loadNextPage() {
        if (page.value != null) {
            if (!loading) {
                // Caps paging at 50: a call on page 49 loads 50, and at 50 nothing is requested.
                if (page.value!! < 50) {
                    loading = true
                    page.value = page.value!! + 1
                    loadStories()
                }
            }
        }
    }

    fun reload() {
        // Resets and reloads even while a next-page request is still running.
        lastId.value = 0
        page.value = 1
        loadStories()
    }
}
