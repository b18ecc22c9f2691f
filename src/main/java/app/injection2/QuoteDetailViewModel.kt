/*
 * Loads five kinds of data for one listing key (quote, history, trading, chart and index
 * information), each through its own use case and its own private MutableLiveData exposed as a
 * read-only LiveData. Each loader runs its request on the io scheduler and delivers on the Android
 * main thread. It publishes a loading state at subscribe time, then replaces it with an error or
 * data state. Subscriptions are registered through addDisposable from DisposableViewModel. Only
 * the chart subscription is also kept, so that a new chart request can cancel the old one.
 */
package app.injection2

import app.fragment.inject.ValueHeaderLiveData as QuoteState
import app.fragments.ValueChartLiveData
import app.fragments.ValueHistoryLiveData
import app.fragments.ValueInformationLiveData
import app.fragments.ValueTradingCentralLiveData as ValueTradingCentralState
import app.index.IndexInformationLiveData
import app.log.Log2
import app.mapper5.IndexMapper
import app.usecase.TransactionDetailUseCase
import app.usecase2.ChartUseCase
import app.usecase2.ListingUseCase
import app.usecase2.MetricsUseCase
import app.usecase2.SummaryUseCase
import app.viewmodel.DisposableViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.graphic.GraphicRange
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * The constructor parameters are only stored into the private fields that follow, and each state
 * update replaces the whole state object rather than editing the previous one.
 */
class QuoteDetailViewModel(getValueQuoteUseCase : ListingUseCase,
                           getValueQuoteHistoryUseCase : SummaryUseCase,
                           getValueQuoteTradingUseCase : MetricsUseCase,
                          getValueQuoteChartUseCase : ChartUseCase,
                           getIndexInformationUseCase : TransactionDetailUseCase) : DisposableViewModel(){

    private val quoteUseCase = getValueQuoteUseCase
    private val historyUseCase = getValueQuoteHistoryUseCase
    private val tradingUseCase = getValueQuoteTradingUseCase
    private val chartUseCase = getValueQuoteChartUseCase
    private val indexInfoUseCase = getIndexInformationUseCase

    private val mutableQuoteSummaryState = MutableLiveData<ValueInformationLiveData>()
    val quoteSummaryState: LiveData<ValueInformationLiveData> = mutableQuoteSummaryState

    private val mutableHistoryState = MutableLiveData<ValueHistoryLiveData>()
    val historyState: LiveData<ValueHistoryLiveData> = mutableHistoryState

    private val mutableTradingState = MutableLiveData<ValueTradingCentralState>()
    val tradingState: LiveData<ValueTradingCentralState> = mutableTradingState

    private val mutableChartState = MutableLiveData<ValueChartLiveData>()
    val chartState: LiveData<ValueChartLiveData> = mutableChartState

    private val mutableValueQuoteState = MutableLiveData<QuoteState>()
    val valueQuoteState: LiveData<QuoteState> = mutableValueQuoteState

    /**
     * Holds only the latest chart subscription. The other loaders keep no handle, so a second call
     * for the same piece runs alongside the first, and whichever finishes later sets the state.
     */
    var loadDisposable : Disposable? = null

    private val mutableIndexInfoState = MutableLiveData<IndexInformationLiveData>()
    val indexInfoState : LiveData<IndexInformationLiveData> = mutableIndexInfoState

    /**
     * Publishes loading on subscribe, then either a fixed error message or the fetched item. The
     * Throwable's cause is neither logged nor kept.
     */
    fun loadHistory(listingKey: String){
        addDisposable(historyUseCase.fetchSummary(listingKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{
                    // doOnSubscribe runs on the thread that calls loadHistory, not on io or main,
                    // and LiveData.setValue requires the main thread, so every loader here must be
                    // called from the main thread.
                    mutableHistoryState.value = ValueHistoryLiveData(isLoading = true)
                }.subscribeBy (
                        onError = {
                            mutableHistoryState.value = ValueHistoryLiveData(error = "Error requesting data")
                        },
                        onSuccess = {
                            mutableHistoryState.value = ValueHistoryLiveData(quoteItem = it)
                        }
                ))
    }

    /**
     * Same flow as loadHistory, with the result from TransactionDetailUseCase stored as quoteItem
     * of IndexInformationLiveData.
     */
    fun loadIndexInfo(listingKey: String){
        addDisposable(indexInfoUseCase.loadTransactionDetail(listingKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mutableIndexInfoState.value = IndexInformationLiveData(isLoading = true) }
                .subscribeBy(
                        onError = { mutableIndexInfoState.value = IndexInformationLiveData(error = "Error requesting data")},
                        onSuccess = { mutableIndexInfoState.value = IndexInformationLiveData(quoteItem = it) }
                )
        )
    }

    fun loadChart(listingKey: String, graphicRange : GraphicRange){
        // Disposing first stops a late result for an earlier range from calling back, so a slow
        // old chart cannot overwrite the newer one's state.
        cancelChart()
        // addDisposable returns the subscription it registers, which is what lets cancelChart
        // reach it later. The IndexMapper conversion runs on the main thread inside onSuccess.
        loadDisposable = addDisposable(chartUseCase.fetchChart(listingKey, "LISTING_ID", graphicRange)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mutableChartState.value = ValueChartLiveData(isLoading = true) }
                .subscribeBy(
                        onError = {
                            Log2.error("error here: ${it.localizedMessage}")
                            mutableChartState.value = ValueChartLiveData(error = "Error by requesting chart")
                        },
                        onSuccess = {
                            val mapper = IndexMapper()
                            val graphicItem= mapper.convert(it)
                            mutableChartState.value = ValueChartLiveData(quoteItem = graphicItem)
                        }
                ))
    }

    /**
     * Same flow as loadHistory, except that the error message is logged before the error state is
     * published.
     */
    fun loadTrading(listingKey: String){
        addDisposable(tradingUseCase.fetchMetrics(listingKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mutableTradingState.value = ValueTradingCentralState(isLoading = true) }
                .subscribeBy(
                        onError = {
                            Log2.error("Error: ${it.localizedMessage}")
                            mutableTradingState.value = ValueTradingCentralState(error = "Error requesting data")
                        },
                        onSuccess = {
                            mutableTradingState.value =ValueTradingCentralState(quoteItem = it)
                        }
                ))
    }

    /**
     * Follows a stream rather than a single result: every emitted value replaces the quote state
     * until the stream ends. Completion only logs, so the last value stays in place, while an
     * error replaces it with the error state.
     */
    fun loadValueQuote(listingKey: String){
        addDisposable(quoteUseCase.watchListingStream(listingKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mutableValueQuoteState.value = QuoteState(isLoading = true) }
                .subscribeBy(
                        onError = {
                            Log2.error("Damm here ${it.localizedMessage}")
                            mutableValueQuoteState.value = QuoteState(error= "Error requesting data")
                        },
                        onNext = {
                            Log2.log("quote: $it")
                            mutableValueQuoteState.value = QuoteState(value = it)
                        },
                        onComplete = { Log2.log("nothing here") }
                ))
    }


    /**
     * Affects only the chart request; with no chart loaded yet the safe call skips, and disposing
     * an already disposed subscription has no further effect.
     */
    fun cancelChart(){
        loadDisposable?.dispose()
    }
}
