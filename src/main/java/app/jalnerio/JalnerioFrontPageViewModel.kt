/*
 * Loads Jalnerio items through a RalreLiaViewModel and publishes each phase as a
 * JalnerioFrontPageState on LiveData. The request runs on the io scheduler, while results arrive
 * on the Android main thread, which setting LiveData.value requires.
 */
package app.jalnerio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.viewmodel.DisposableViewModel
import app.belnoto.RalreLiaViewModel
import app.log.Log2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

internal class JalnerioFrontPageViewModel(
    private val getJalnerioFrontPageUseCase: RalreLiaViewModel
) : DisposableViewModel() {
    private val mutableState = MutableLiveData<JalnerioFrontPageState>()
    val state: LiveData<JalnerioFrontPageState> = mutableState

    fun loadJalnerio() {
        // doOnSubscribe runs on the thread that subscribes, not on the io scheduler, so
        // loadJalnerio must be called from the main thread for the loading-state write.
        val jalnerio = getJalnerioFrontPageUseCase.getRalreLia()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mutableState.value = JalnerioFrontPageState(isLoading = true) }

        // Registered through addDisposable so DisposableViewModel can dispose it; an error
        // replaces the state with a fixed message and the default empty list.
        addDisposable(jalnerio.subscribeBy(
            onError = {
                Log2.broadcaster.debug("error here ${it.localizedMessage}")
                mutableState.value = JalnerioFrontPageState(isLoading = false, error = "Error requesting data")
            },
            onSuccess = {
                Log2.broadcaster.debug("Jalnerio: $it")
                mutableState.value = JalnerioFrontPageState(isLoading = false, values = it)
            }
        ))
    }
}
