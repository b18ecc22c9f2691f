/*
 * Exposes a listing's quote, order, history, estimate, trading metrics and two chart views to the
 * UI as read-only LiveData, each backed by a private MutableLiveData. Each load method runs a use
 * case on the io scheduler, delivers on the main thread, publishes a loading state on subscribe,
 * then either the result or a fixed error text. Subscriptions are handed to addDisposable of the
 * base class. The two chart loads also keep the value it returns in chartDisposable, so a new
 * chart request cancels the previous one.
 */
package app.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.graphic.GraphicRange
import app.mapper5.IndexMapper
import app.fragments.ValueChartLiveData as AlertType
import app.fragments.ValueChartSecondLiveData as AlertItemBody
import app.fragments.ValueEstimatedLiveData as IndicatorState
import app.fragments.ValueHistoryLiveData as InformationState
import app.fragments.ValueInformationLiveData as PortfoliosState
import app.fragments.ValueTradingCentralLiveData as ValueTradingCentralState
import app.usecase2.ChartUseCase as GetValueQuoteChartUseCase
import app.usecase2.DetailUseCase as GetValueQuoteEstimatedUseCase
import app.usecase2.SummaryUseCase as GetValueQuoteHistoryUseCase
import app.usecase2.WatchUseCase as GetValueQuoteOrderUseCase
import app.usecase2.MetricsUseCase as GetValueQuoteTradingUseCase
import app.usecase2.ListingUseCase as GetValueQuoteUseCase
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ValueQuoteViewModel(
    private val getValueQuoteUseCase: GetValueQuoteUseCase,
    private val getValueQuoteOrderUseCase: GetValueQuoteOrderUseCase,
    private val getValueQuoteHistoryUseCase: GetValueQuoteHistoryUseCase,
    private val getValueQuoteEstimatedUseCase: GetValueQuoteEstimatedUseCase,
    private val getValueQuoteTradingUseCase: GetValueQuoteTradingUseCase,
    private val getValueQuoteChartUseCase: GetValueQuoteChartUseCase
) : DisposableViewModel() {

    /**
     * Holds the subscription of the latest chart request from either chart load, and is null until
     * the first one starts.
     */
    var chartDisposable : Disposable? = null

    /**
     * The private holders are written only by the subscriptions below, and each public property
     * exposes its holder without the setter.
     */
    private val quoteState = MutableLiveData<PortfoliosState>()
    val quoteLiveData : LiveData<PortfoliosState>
    get() = quoteState

    private val orderState = MutableLiveData<OrderState>()
    val orderLiveData : LiveData<OrderState>
        get() = orderState

    private val historyState = MutableLiveData<InformationState>()
    val historyLiveData : LiveData<InformationState>
        get() = historyState

    private val estimatedState = MutableLiveData<IndicatorState>()
    val estimatedLiveData : LiveData<IndicatorState>
        get() = estimatedState

    private val tradingState = MutableLiveData<ValueTradingCentralState>()
    val tradingLiveData : LiveData<ValueTradingCentralState>
        get() = tradingState

    /**
     * chartState is fed by loadChartSorted and chartDataState by loadChartData, yet both requests
     * share chartDisposable.
     */
    private val chartState = MutableLiveData<AlertType>()
    val chartLiveData : LiveData<AlertType>
        get() = chartState

    private val chartDataState = MutableLiveData<AlertItemBody>()
    val chartDataLiveData : LiveData<AlertItemBody>
        get() = chartDataState

    /**
     * Does nothing while chartDisposable is null; the disposed reference stays in the field until
     * the next chart load replaces it.
     */
    fun cancelChartRequest(){
        chartDisposable?.dispose()
    }

    /**
     * doOnSubscribe runs on the thread that subscribes, so every load method must be called from
     * the main thread, where setting a LiveData value is allowed. The error state keeps only a
     * fixed text, and the throwable is dropped.
     */
    fun loadHistory(id:String){
        addDisposable(getValueQuoteHistoryUseCase.fetchSummary(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { historyState.value = InformationState(true)}
            .subscribeBy (
                onError = { historyState.value = InformationState(error = ("Error requesting data"))},
                onSuccess = { historyState.value = InformationState(false,it) })
        )
    }

    /**
     * Every emission of the listing stream replaces quoteState, so observers see each update until
     * the subscription is disposed; an error ends the stream and leaves the error state.
     */
    fun loadQuote(id:String){
        addDisposable(getValueQuoteUseCase.watchListingStream(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { quoteState.value = (PortfoliosState(true))}
            .subscribeBy (
                onError = { quoteState.value = (PortfoliosState(error = ("Error requesting data")))},
                onNext = { quoteState.value = (PortfoliosState(false,it)) }!!)
        )
    }


    /**
     * Same pattern as loadQuote: each emitted order item replaces orderState with isLoading false.
     */
    fun loadOrder(id:String){
        addDisposable(getValueQuoteOrderUseCase.watchListing(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { orderState.value = OrderState(true)}
            .subscribeBy (
                onError = { orderState.value = OrderState(error = ("Error requesting data"))},
                onNext = { orderState.value = OrderState(false,it)}!!)
        )
    }

    /**
     * Cancelling first means a late result for an old range cannot overwrite the chart of a newly
     * chosen range.
     */
    fun loadChartSorted(id: String, rangeGraphic: GraphicRange){
        // This also cancels a pending loadChartData, because both methods share chartDisposable.
        cancelChartRequest()
        chartDisposable=addDisposable(getValueQuoteChartUseCase.fetchChart(id,"LISTING_ID",rangeGraphic)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { chartState.value = AlertType(true)}
            .subscribeBy(
                onError = {chartState.value = AlertType(error = ("Error by requesting chart"))},
                onSuccess = {
                    if(it.chartPrices.isEmpty()){
                        // An empty price list publishes hasIssue with the other fields left at
                        // their defaults, so IndexMapper never receives an empty chart here.
                        chartState.value = AlertType(hasIssue = true)
                    }else{
                        // A non-empty result is converted by a fresh IndexMapper into the item
                        // shown by the chart.
                        chartState.value = AlertType(quoteItem = (IndexMapper().convert(it)))
                    }
                }
                )!!)
    }

    /**
     * Only this load logs the failure through Timber before it publishes the generic error.
     */
    fun loadTrading(id:String){
        addDisposable(getValueQuoteTradingUseCase.fetchMetrics(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { tradingState.value = ValueTradingCentralState(true) }
            .subscribeBy(
                onError = {
                    Timber.e("Error: ${it.localizedMessage}")
                    tradingState.value = ValueTradingCentralState(error = ("Error requesting data"))
                          },
                onSuccess = { tradingState.value = ValueTradingCentralState(quoteItem = it) }
            )!!
        )
    }

    /**
     * Sends the same request as loadChartSorted but publishes to chartDataState, and maps every
     * result, even one with empty chartPrices, without a hasIssue check.
     */
    fun loadChartData(id: String, rangeGraphic: GraphicRange){
        cancelChartRequest()
        chartDisposable=addDisposable(getValueQuoteChartUseCase.fetchChart(id,"LISTING_ID",rangeGraphic)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { chartDataState.value = AlertItemBody(true)}
            .subscribeBy(
                onError = {chartDataState.value = AlertItemBody(error = ("Error by requesting chart"))},
                onSuccess = {chartDataState.value = AlertItemBody(quoteItem = (IndexMapper().convert(it)))
                }
            )!!)
    }

    /**
     * fetchDetail must succeed before the listing stream is subscribed. firstOrError takes the
     * first quote and ends that stream, so a single value comes out, and a stream that completes
     * empty fails with NoSuchElementException into the error state.
     */
    fun loadEstimated(id: String){
        // The estimate takes its value from the first real-time quote of the listing
        addDisposable(getValueQuoteEstimatedUseCase.fetchDetail(id).flatMap {
            // Inside this map, it is still the fetched detail and filterBody is the quote.
            getValueQuoteUseCase.watchListingStream(id).map {
                // The string template renders per1 as text whatever its type; for example, 12.5
                // becomes "12.5".
                filterBody -> val per: String = "${filterBody.per1}"
                // copy changes only perAnneeEstimee, so every other field of the detail stays as
                // fetched.
                it.copy(perAnneeEstimee = per)
            }.firstOrError()
        }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { estimatedState.value = IndicatorState(true) }
        .subscribeBy(
            onError = {
                estimatedState.value = IndicatorState(error = "Error requesting data")
                      },
            onSuccess = { estimatedState.value = IndicatorState(quoteItem = it) }
        ))
    }
}
