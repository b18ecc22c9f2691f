/*
 * Loads three kinds of quote data for a listing key and publishes each one as its own LiveData
 * state. Every load runs its use case on the io scheduler and moves results to the main thread. It
 * emits a loading state when subscribed, then replaces that state with either the result or an
 * error message. Each subscription is passed to addDisposable on the base view model.
 */
package quote2

import app.fragments.ValueEstimatedLiveData
import app.fragments.ValueInformationLiveData
import app.usecase2.DetailUseCase
import app.usecase2.ListingUseCase
import app.usecase2.QuoteUseCase
import app.viewmodel.DisposableViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.log.Log2

class CofisemViewModel(val getValueCofisemUseCase: QuoteUseCase,
                       val getValueQuoteEstimatedUseCase: DetailUseCase,
                       val getValueQuoteUseCase: ListingUseCase) : DisposableViewModel() {

    /**
     * Private mutable state is exposed only through the read-only getter below, so views can
     * observe it but not write to it.
     */
    private val mutableCofisemState : MutableLiveData<ValueCofisemLiveData> = MutableLiveData()
    val cofisemState : LiveData<ValueCofisemLiveData>
        get() = mutableCofisemState

    private val mutableQuoteEstimatedState : MutableLiveData<ValueEstimatedLiveData> = MutableLiveData()
    val quoteEstimatedState : LiveData<ValueEstimatedLiveData>
        get() = mutableQuoteEstimatedState

    private val mutableQuoteState : MutableLiveData<ValueInformationLiveData> = MutableLiveData()
    val quoteState : LiveData<ValueInformationLiveData>
        get() = mutableQuoteState

    /**
     * doOnSubscribe sits below observeOn, so its LiveData write runs on the calling thread, which
     * makes the main thread a precondition. Each call adds a new subscription without cancelling
     * earlier ones.
     */
    fun loadCofisem(listingKey : String) {
        addDisposable (getValueCofisemUseCase.fetchQuote(listingKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mutableCofisemState.value = ValueCofisemLiveData(isLoading = true) }
                .subscribeBy(
                onError = {
                    Log2.broadcaster.debug("Error: ${it.localizedMessage}")
                    mutableCofisemState.value = ValueCofisemLiveData(error = "Error requesting data")
                },
                onSuccess = {
                    mutableCofisemState.value = ValueCofisemLiveData(quoteItem = it)
                }
        ))
    }

    /**
     * Follows the same sequence as loadCofisem and fills quoteEstimatedState. On success the new
     * state object resets isLoading to false and error to empty.
     */
    fun loadQuoteEstimated(listingKey : String) {
        addDisposable(getValueQuoteEstimatedUseCase.fetchDetail(listingKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mutableQuoteEstimatedState.value = ValueEstimatedLiveData(isLoading = true) }
                .subscribeBy(
                        onError = {
                            Log2.broadcaster.debug("Error: ${it.localizedMessage}")
                            mutableQuoteEstimatedState.value = ValueEstimatedLiveData(error = "Error requesting data")
                        },
                        onSuccess = {
                            mutableQuoteEstimatedState.value = ValueEstimatedLiveData(quoteItem = it)
                        }
                ))
    }

    /**
     * Follows a stream instead of a single result, so each onNext replaces the state and the value
     * keeps updating until an error. Unlike the other loaders, this one does not log the error.
     */
    fun loadQuote(listingKey : String) {
        addDisposable( getValueQuoteUseCase.watchListingStream(listingKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mutableQuoteState.value = ValueInformationLiveData(isLoading = true) }
                .subscribeBy(
                        onError = {
                            mutableQuoteState.value = ValueInformationLiveData(error = "Error requesting data")
                        },
                        onNext = {
                            mutableQuoteState.value = ValueInformationLiveData(quoteItem = it)
                        }
                ))
    }
}
