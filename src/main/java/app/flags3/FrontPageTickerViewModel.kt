/*
 * Turns the poller's advice stream into FrontPageTickerState values kept in LiveData for the UI.
 * loadTicker subscribes on the io scheduler and delivers on the main thread, so state is written
 * from the main thread. It sets a loading state on subscribe, then one state per ticker value, or
 * an error state when the stream fails.
 */
package app.flags3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.frontpage.ticker.FrontPageTickerState
import app.log.Log2
import app.viewmodel.DisposableViewModel
import poller.PeriodicAdvicePoller
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class FrontPageTickerViewModel(
    private val getFrontPageTickerUseCase: PeriodicAdvicePoller
): DisposableViewModel() {

    private val mutableState = MutableLiveData<FrontPageTickerState>()
    val state: LiveData<FrontPageTickerState> = mutableState

    fun loadTicker() {
        getFrontPageTickerUseCase
            .pollAdvices()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mutableState.value = FrontPageTickerState(isLoading = true) }
            .subscribeBy(
            onError = {
                Log2.debug("error ${it.localizedMessage}")
                mutableState.value = FrontPageTickerState(error = "Problem with ticker")
            },
            onNext = {

                mutableState.value = FrontPageTickerState(ticker = it)
            }
        ).let { addDisposable(it) }
    }

}
