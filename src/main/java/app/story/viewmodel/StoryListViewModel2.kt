/*
 * Loads a page of stories for one sub-navigation entry, or for all of them, and publishes loading,
 * error and result states through one LiveData. loadStories takes the current page and asks the
 * use case on an io thread. It then flags the first advice-of-the-day story, converts the list
 * with an expanded mapper and posts the result. reload and resetPage set the page back to 1, while
 * loadNextPage moves it forward. The loading flag blocks overlapping next-page requests, and
 * either result callback clears it.
 */
package app.story.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.nav.SubNavItemModel
import app.story.Story
import app.story2.StoryLiveData
import app.viewmodel.DisposableViewModel
import com.welrenia.android.story.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException
import mapper2.StreamItemMapper
import usecase.StoryUseCase

class StoryListViewModel2(val storyUseCase: StoryUseCase) : DisposableViewModel() {

    /**
     * loadNextPage sets this before a request and both result callbacks clear it; while it is
     * true, further next-page calls do nothing. loadStories and reload ignore it.
     */
    var loading = false
    val converter: StreamItemMapper = StreamItemMapper()

    private val state = MutableLiveData<StoryLiveData>()
    fun getPage(): Int? {
        return page.value
    }

    /**
     * Page number passed to getStories; init sets it to 1 and loadNextPage never pushes it past
     * 50.
     */
    private val page = MutableLiveData<Int>()

    fun getState(): LiveData<StoryLiveData> {
        return state
    }

    init {
        page.value = 1
        converter.setExpanded(true)
    }

    fun loadStories(context: Context, pos: Int, subNavs: List<SubNavItemModel>) {
        // Makes sure the page!! below has a value, starting from the first page if none is set.
        if (page.value == null) {
            page.value = 1
        }

        val labels: List<String>
        // A negative position (the "all" entry) requests every sub-navigation id. Otherwise only
        // the id at pos is requested, so pos must be below subNavs.size.
        if (pos < 0) {
            val subNavIds = ArrayList<String>()
            labels = subNavIds
            for(subNav in subNavs) {
                subNavIds.add(subNav.id)
            }
        } else {
            labels = listOf(subNavs.get(pos).id)
        }
        val labelIds: MutableList<String> = ArrayList()
        labelIds.addAll(labels)
        addDisposable(
            this.storyUseCase.getStories(labelIds, page.value!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{
                    // Posts a loading-only state when the request is subscribed, before any result
                    // or error arrives.
                    state.postValue(
                        StoryLiveData(
                            true
                        )
                    )
                }
                .subscribeBy({
                    loading = false
                    var message = context.getString(R.string.error_story_loading)
                    // A failed host lookup gets the no-internet text; every other error gets the
                    // generic story-loading text.
                    if(it is UnknownHostException) {
                        message = context.getString(R.string.error_no_internet)
                    }
                    state.postValue(
                        StoryLiveData(
                            error = message
                        )
                    )
                }, {
                    loading = false
                    val markedList = markConseilDuJour(it)
                    // Keeps the marked Story list as loaded, before it is converted to display
                    // items.
                    stories = markedList
                    val storyList = converter.convert(markedList)
                    state.postValue(StoryLiveData(storyList = storyList))
                })
        )
    }

    var stories: List<Story> = ArrayList<Story>()

    // seul le premier conseil du jour de la liste est marqué
    fun markConseilDuJour(list: List<Story>) : List<Story> {
        val newList = mutableListOf<Story>()
        // Stays 0 until a match, so only the first conseil-du-jour story is flagged; a match whose
        // own id is 0 leaves the search open.
        var id = 0.toLong()
        list.forEach { item ->
            if(id == 0.toLong() && item.label.slug == "conseil-du-jour") {
                // Flags are set on the items themselves, so the stories in the caller's list
                // change too. Example: slugs a, conseil-du-jour, conseil-du-jour flag only the
                // second.
                item.isAdviceOfDay = true
                id = item.id
            } else {
                item.isAdviceOfDay = false
            }
            newList.add(item)
        }
        return newList
    }

    fun resetPage() {
        page.value = 1
    }

    fun loadNextPage(context: Context, pos: Int, subNavs: List<SubNavItemModel>) {
        if (page.value != null) {
            if (!loading) {
                // Limits paging to 50: a call on page 49 loads page 50, and a call on page 50
                // requests nothing.
                if (page.value!! < 50) {
                    loading = true
                    page.value = page.value!! + 1
                    loadStories(context, pos, subNavs)
                }
            }
        }
    }

    fun reload(context: Context, pos: Int, subNavs: List<SubNavItemModel>) {
        // Restarts from page 1 whether or not a next-page request is still running.
        page.value = 1
        loadStories(context, pos, subNavs)
    }

}
