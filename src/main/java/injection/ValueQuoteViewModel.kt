/*
 * Fetches one listing by key on the io scheduler and exposes its progress through state as
 * ValueQuoteLiveData. It emits a loading value on subscription, then either the returned quote or
 * a fixed error text, observed on the main thread. Each subscription goes to addDisposable.
 */
package injection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.log.Log2
import app.usecase2.ListingUseCase
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ValueQuoteViewModel(
    private val getValueQuoteUseCase: ListingUseCase
) : DisposableViewModel() {

    /**
     * Only loadValueQuote writes this; observers read it through the read-only state.
     */
    private val mutableState = MutableLiveData<ValueQuoteLiveData>()

    val state: LiveData<ValueQuoteLiveData> = mutableState

    fun loadValueQuote(listingKey: String) {
        val subscription = getValueQuoteUseCase
            .fetchListing(listingKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Each new value replaces the whole state, so a previous quote or error is cleared
                // while loading.
                mutableState.value = ValueQuoteLiveData(isLoading = true)
            }
            .subscribeBy(
                onError = {
                    Log2.debug("Error here ${it.localizedMessage}")
                    mutableState.value = ValueQuoteLiveData(error = "Error by requesting value")
                },
                onSuccess = {
                    mutableState.value = ValueQuoteLiveData(quote = it)
                }
            )

        addDisposable(subscription)
    }
}
