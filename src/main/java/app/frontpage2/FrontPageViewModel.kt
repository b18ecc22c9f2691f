/*
 * Loads top stories off the main thread and publishes the outcome to the UI as
 * FrontPageFolderState through LiveData. Each loadFrontPage call first emits a loading state, then
 * either an error state or a state holding the converted folder. It hands its subscription to the
 * view model's disposables.
 */
package app.frontpage2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.log.Log2
import app.stories.TopStoriesUseCase
import app.viewmodel.DisposableViewModel
import com.welrenia.android.app.common.model.StreamItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import mapper2.StreamItemMapper

class FrontPageViewModel(private val getFrontPageArticlesUseCase: TopStoriesUseCase) : DisposableViewModel() {

    private val mutableState = MutableLiveData<FrontPageFolderState>()

    fun getState(): LiveData<FrontPageFolderState>{
        return mutableState
    }
    private val converter = StreamItemMapper()
    fun loadFrontPage() {

        // The fetch runs on the io scheduler and the callbacks return on the main thread, where
        // setting LiveData.value is allowed.
        val single = getFrontPageArticlesUseCase
            .loadTopStories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                mutableState.value = FrontPageFolderState(true)
            }
            .subscribeBy(
                onError = { throwable ->
                    Log2.error(throwable.localizedMessage)
                    mutableState.value = FrontPageFolderState(false, null, "Error by retrieving data")
                },
                onSuccess = { storyList ->
                    // Only the first "dossier" story becomes the folder
                    var folder: StreamItem?=null
                    storyList.forEach { story -> if(story.type == "dossier") if(folder == null) {
                        // If no story is of type dossier, folder stays null, yet the state still
                        // reports success with an empty error.
                        folder = converter.convert(story)
                    }
                    }
                    mutableState.value = FrontPageFolderState(false, folder, "")
                }
            )
        addDisposable(single)
    }

}
