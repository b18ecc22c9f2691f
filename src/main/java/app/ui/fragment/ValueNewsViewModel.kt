/*
 * Loads the news for one value through ListingRelatedUseCase and exposes the outcome as a single
 * LiveData of StoryLiveData. loadNews emits a loading state when the fetch is subscribed, then
 * either a fixed error message or the results mapped into stream items, and the fragment observes
 * state and renders each one.
 */
package app.ui.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.story2.StoryLiveData
import app.usecase2.ListingRelatedUseCase
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import mapper2.StreamItemMapper

class ValueNewsViewModel(val getValueNewsAdvicesUseCase: ListingRelatedUseCase) : DisposableViewModel() {

    private val mutableState = MutableLiveData<StoryLiveData>()
    val state: LiveData<StoryLiveData> = mutableState
    val itemMapper = StreamItemMapper()

    fun loadNews(id: String) {
        // The fetch runs on the IO scheduler and its result is delivered on the main thread; each
        // call starts a separate fetch.
        val observable = getValueNewsAdvicesUseCase.fetchNews(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mutableState.postValue(StoryLiveData(isLoading = true)) }

        addDisposable(
            observable.subscribeBy(
                onError = {
                    mutableState.postValue(StoryLiveData(error = "Error requesting data"))
                },
                onSuccess = {
                    val items = itemMapper.convert(it)
                    mutableState.postValue(StoryLiveData(storyList = items))
                }
            )
        )
    }
}
