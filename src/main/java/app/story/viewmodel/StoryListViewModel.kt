/*
 * Loads paginated story lists for one sub-navigation entry or for all of them, and publishes them
 * as StoryLiveData. The page counter is kept in a LiveData that starts at 1. loadNextPage raises
 * it and reloadStories resets it, and both then call loadStories, which fetches that page off the
 * main thread. isLoading stops further page requests until the current one finishes, and errors
 * are turned into messages from string resources.
 */
package app.story.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.nav.SubNavItemModel
import app.story.Story
import app.story2.StoryLiveData
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException
import mapper2.StreamItemMapper
import usecase.StoryUseCase
import com.welrenia.android.R

class StoryListViewModel(private val storyUseCase: StoryUseCase) : DisposableViewModel()
{
    /**
     * Only loadNextPage sets this flag, and both callbacks of loadStories clear it, so a direct
     * loadStories call does not block overlapping requests.
     */
    var isLoading = false
    private val page: MutableLiveData<Int> = MutableLiveData()

    fun getPage(): Int? { return page.value; }

    val storyConverter = StreamItemMapper()
    init
    {
        page.value = 1
        // The converter is switched to expanded mode once, before any list is converted.
        storyConverter.setExpanded(true)
    }

    var stories: MutableList<Story> = mutableListOf()
    private val mutableState = MutableLiveData<StoryLiveData>()


    val state: LiveData<StoryLiveData>
        get() = mutableState

    /**
     * A position of 0 or more must be a valid subNavs index, or indexing throws before any request.
     * Each success replaces stories with that single page instead of appending.
     */
    fun loadStories(context: Context, position: Int, subNavs: List<SubNavItemModel>, slugExtra: String)
    {
        // Restores page 1 if the counter holds null, which keeps the page.value!! read below from
        // throwing.
        if(page.value == null)
            page.value = 1

        // A negative position (the "all" entry) loads every sub-navigation entry
        val subs = if (position < 0)
        {
            val list = ArrayList<String>()
            for (s in subNavs)
                list.add(s.id)
            list
        } else
            listOf(subNavs[position].id)

        // Copies the ids into a new ArrayList owned by this request, separate from subNavs.
        val subs2 =  ArrayList<String>()
        subs2.addAll(subs)

        val p = page.value!!
        val single = storyUseCase
            .getStories(subs2, p)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Emitted when subscribeBy runs, before the fetch completes, so observers see the
                // loading state first.
                mutableState.value = StoryLiveData(true)
            }
            .subscribeBy(
                onError = {
                    isLoading = false
                    var e = context.getString(R.string.generic_pull_error)
                    if(it is UnknownHostException)
                        e = context.getString(2131887111)
                    mutableState.value = StoryLiveData(false, null, e)
                },
                onSuccess = { list ->
                    isLoading = false
                    stories = list as MutableList<Story>
                    val converted = storyConverter.convert(list)
                    mutableState.value = StoryLiveData(false, converted, "", slugExtra)

                }
            )
        addDisposable(single)
    }

    fun loadNextPage(context: Context, position: Int, subNavs: List<SubNavItemModel>, slugExtra: String)
    {
        val pa = page.value
        if(pa == null || isLoading)
            return

        // Pages stop at 50. From page 49 the call moves to page 50 and loads it, while at page 50
        // it returns without making a request.
        if(pa < 50)
        {
            isLoading = true
            page.value = pa+1
            loadStories(context, position, subNavs, slugExtra)
        }
    }
    fun reloadStories(context: Context, position: Int, subNavs: List<SubNavItemModel>, slugExtra: String)
    {
        // Goes back to page 1 before fetching. Unlike loadNextPage, this path ignores isLoading.
        this.page.value = 1
        loadStories(context, position, subNavs, slugExtra)
    }
    @Suppress("unused")
    fun resetPage()
    {
        this.page.value = 1
    }
}
