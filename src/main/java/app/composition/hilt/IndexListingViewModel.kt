package app.composition.hilt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.fragments.ValueEstimatedLiveData
import app.index.IndexInformationLiveData
import app.index.model.IndexQuoteValueItem
import app.log.Log2
import app.usecase.TransactionDetailUseCase
import app.usecase2.DetailUseCase
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class IndexListingViewModel(
    private val getIndexInformationUseCase: TransactionDetailUseCase,
    private val getValueQuoteEstimatedUseCase: DetailUseCase
) : DisposableViewModel() {
    /**
     * Only this class writes this state; listingStateLiveData exposes the same object.
     */
    private val listingState: MutableLiveData<IndexInformationLiveData> =
        MutableLiveData()
    val listingStateLiveData: LiveData<IndexInformationLiveData> = listingState
    /**
     * Kept apart from listingState, so the two loads never overwrite each other's state.
     */
    private val contentState: MutableLiveData<ValueEstimatedLiveData> =
        MutableLiveData()
    val contentStateLiveData: LiveData<ValueEstimatedLiveData> = contentState
    /**
     * Each call replaces the state in turn: loading, then either the fetched data or a fixed error
     * text. The exception's own message reaches only the debug log.
     */
    fun loadEstimatedValues(listingKey: String) {
        // Handing the subscription to addDisposable ties it to this view model, not to the caller.
        addDisposable(
            getValueQuoteEstimatedUseCase.fetchDetail(listingKey)
                .G(Schedulers.io())
                .z(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    contentState.postValue(
                        ValueEstimatedLiveData(
                            isLoading = true
                        )
                    )
                }
                .subscribeBy(
                    onError = { e ->
                        Log2.broadcaster.debug("error estimated: " + e.localizedMessage)
                        contentState.postValue(
                            ValueEstimatedLiveData(
                                error = "Error requesting data"
                            )
                        )
                    },
                    onSuccess = { data ->
                        contentState.postValue(
                            ValueEstimatedLiveData(
                                data = data
                            )
                        )
                    }
                ))
    }

    /**
     * Same pattern as loadEstimatedValues, but errors are not logged, and a null item on success
     * is published as data.
     */
    fun loadIndexInformation(listingKey: String) {
        addDisposable(
            getIndexInformationUseCase.loadTransactionDetail(listingKey)
                .G(Schedulers.io())
                .z(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    listingState.postValue(
                        IndexInformationLiveData(isLoading = true)
                    )
                }
                .subscribeBy(
                    onError = {
                        listingState.postValue(
                            IndexInformationLiveData(
                                error = "Error requesting data"
                            )
                        )
                    },
                    onSuccess = { indexValueItem: IndexQuoteValueItem? ->
                        listingState.postValue(
                            IndexInformationLiveData(
                                data = indexValueItem
                            )
                        )
                    }
                ))
    }
}
