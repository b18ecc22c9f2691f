/*
 * Watches the quote for one listing key on the io scheduler and delivers the results on the main
 * thread. Each step is exposed on state as a fresh IndexMainLiveData: loading when the
 * subscription starts, one quoteItem per emission, and error text on failure. Because each state
 * replaces the previous one, a quote state always has isLoading false and an empty error. The
 * subscription is handed to addDisposable, so DisposableViewModel controls its lifetime.
 */
package app.di.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import app.log.Log2
import app.usecase2.ListingUseCase
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class IndexMainViewModel(private val getValueQuoteUseCase: ListingUseCase) : DisposableViewModel() {

    private val _state = MutableLiveData<IndexMainLiveData>()
    val state: LiveData<IndexMainLiveData> = _state

    /**
     * Every call starts a new subscription and registers it.
     */
    fun loadQuote(listingKey: String) {
        val stateFlowable = getValueQuoteUseCase.watchQuote(listingKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    _state.postValue(IndexMainLiveData(isLoading = true))
                }

        addDisposable(stateFlowable.subscribeBy(
            onError = { _state.postValue(IndexMainLiveData(error = "Error requesting data")) },
            onComplete = { Log2.broadcaster.log("nothing here") },
            onNext = { _state.postValue(IndexMainLiveData(quoteItem = it)) }
        ))
    }
}
