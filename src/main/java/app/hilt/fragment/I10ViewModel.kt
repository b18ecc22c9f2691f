/*
 * Loads four kinds of listing data in the background and publishes each as state that views
 * observe. Every load method follows one pattern: the request runs on the io scheduler and its
 * result comes back on the main thread. A loading state is set at subscribe time, and then either
 * a data state or a fixed error message replaces it. Each private mutable LiveData is exposed only
 * as a read-only LiveData, and every subscription is handed to addDisposable.
 */
package app.hilt.fragment

import app.hilt.I10HomePerformanceLiveData as HomePerformanceState
import app.hilt.I10QuoteLiveData as HomeQuoteState
import app.listing2.ListingSource
import app.listing2.SelectionListingSource
import app.usecase2.ListingUseCase
import app.viewmodel.DisposableViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import priority.Priority

class I10ViewModel @Inject constructor(private val i10SelectionUseCase: SelectionListingSource,
                                       private val getValueQuoteUseCase: ListingUseCase,
                                           private val i10HomePerformanceUseCase: ListingSource) : DisposableViewModel() {

    private val compositionsState = MutableLiveData<I10CompositionLiveData>()
    val compositionsData: LiveData<I10CompositionLiveData> = compositionsState

    private val selectionState = MutableLiveData<HomePerformanceState>()
    val selectionData: LiveData<HomePerformanceState> = selectionState

    private val quotesState = MutableLiveData<I10QuotesLiveData>()
    val quotesData: LiveData<I10QuotesLiveData> = quotesState

    private val performanceState = MutableLiveData<HomeQuoteState>()
    val performanceData: LiveData<HomeQuoteState> = performanceState

    /**
     * The selection state has the HomePerformanceState type and is filled from the performance
     * source's loadListing, not from the selection source.
     */
    fun loadHomeSelection() {
        val selectionDisposable = i10HomePerformanceUseCase.loadListing()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // doOnSubscribe runs on the thread that subscribes, not on the io scheduler,
                    // and LiveData.value may only be set on the main thread, so each load method
                    // must be called from the main thread.
                    selectionState.value = HomePerformanceState(isLoading = true)
                }
                .subscribeBy(onError = {
                    selectionState.value = HomePerformanceState(error = "Error requesting data")
                }, onSuccess = {
                    selectionState.value = HomePerformanceState(performance = it)
                })
        addDisposable(selectionDisposable)
    }

    /**
     * This has an expression body, so the function returns whatever addDisposable returns; the
     * state goes to loading, then to either the list or the error.
     */
    fun loadCompositions(selection: Priority) = addDisposable(i10SelectionUseCase.loadListingBySelection(selection)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                compositionsState.value = I10CompositionLiveData(isLoading = true)
            }
            .subscribeBy(onError = {
                compositionsState.value = I10CompositionLiveData(error = "Error requesting data")
            }, onSuccess = {
                compositionsState.value = I10CompositionLiveData(compositions = it)
            }))

    /**
     * Summaries feed the performance state, whose type is HomeQuoteState; the throwable is dropped
     * and only the fixed error text is kept.
     */
    fun loadPerformance(listingKeys: List<String>) {
        val summaryDisposable = getValueQuoteUseCase.fetchSummaries(listingKeys)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { performanceState.value = HomeQuoteState(isLoading = true) }
                .subscribeBy(onError = {
                    performanceState.value = HomeQuoteState(error = "Error requesting data")
                }, onSuccess = {
                    performanceState.value = HomeQuoteState(quote = it)
                })
        addDisposable(summaryDisposable)
    }

    /**
     * Uses the same use case as loadPerformance but calls fetchListings to publish quote items.
     * Each new state object replaces the old one, so loading, quotes and error never appear
     * together.
     */
    fun loadQuotes(listingKeys: List<String>) {
        val quotesDisposable = getValueQuoteUseCase.fetchListings(listingKeys)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    quotesState.value = I10QuotesLiveData(isLoading = true)
                }
                .subscribeBy(onError = {
                    quotesState.value = I10QuotesLiveData(error = "Error requesting data")
                }, onSuccess = {
                    quotesState.value = I10QuotesLiveData(quotes = it)
                })
        addDisposable(quotesDisposable)
    }
}
