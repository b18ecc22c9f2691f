/*
 * Loads one advice story by id and exposes its progress as StoryAdviceLiveData. The request runs
 * on the io scheduler and the results come back on the main thread. The state is then replaced by
 * either the item converted by NavItemMapper or a fixed French error message.
 */
package app.story.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.story2.StoryAdviceLiveData
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import mapping.NavItemMapper
import usecase.AdviceUseCase

class AdviceStoryViewModel(private val adviceStoryUseCase: AdviceUseCase) : DisposableViewModel() {

    private val mutableState = MutableLiveData<StoryAdviceLiveData>()

    fun getState(): LiveData<StoryAdviceLiveData> {
        return mutableState
    }

    private val converter = NavItemMapper()

    fun loadAdvice(id: String) {

        val single = adviceStoryUseCase
            .getAdvice(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {

                // The loading state is published as soon as the subscription starts, before any
                // result arrives, so the UI can show progress right away.
                mutableState.value = StoryAdviceLiveData(true)
            }
            .subscribeBy(
                onError = {
                    mutableState.value = StoryAdviceLiveData(false, null, "Une erreur est apparue")
                },
                onSuccess = { advice ->
                    val converted = converter.convert(advice)
                    mutableState.value = StoryAdviceLiveData(false, converted)

                }
            )
        addDisposable(single)
    }


}
