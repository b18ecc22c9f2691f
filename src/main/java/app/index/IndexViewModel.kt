/*
 * Exposes screen state for one listing by running use-case requests on the IO scheduler,
 * delivering results on the Android main thread and publishing them to LiveData. Each load method
 * follows the same order: a loading state is set when the request is subscribed, then exactly one
 * data or error state replaces it, because each request is an Rx Single. Every subscription is
 * passed to addDisposable. The two chart loaders also share the subscription field, so starting
 * either one disposes whichever chart request was started last.
 */
package app.index

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.fragments.ValueEstimatedLiveData
import app.fragments.ValueHistoryLiveData
import app.fragments.ValueTradingCentralLiveData as ValueTradingCentralState
import app.index.IndexChartLiveData as AlertType
import app.index.IndexChartSecondLiveData as AlertItemBody
import app.index.IndexIndicatorItemLiveData as IndicatorState
import app.index.IndexInformationLiveData as InformationState
import app.graphic.GraphicRange
import app.log.Log2
import app.mapper5.StockMapper
import app.usecase.PortfolioUseCase
import app.usecase.TransactionDetailUseCase
import app.usecase2.ChartUseCase
import app.usecase2.DetailUseCase
import app.usecase2.MetricsUseCase
import app.usecase2.SummaryUseCase
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * The six use cases are injected, and each feeds exactly one state holder, except the chart use
 * case, which feeds both the full chart and the preview.
 */
class IndexViewModel(
    private val getIndexInformationUseCase: TransactionDetailUseCase,
    private val getIndexIndicatorItem: PortfolioUseCase,
    private val getValueQuoteHistoryUseCase: SummaryUseCase,
    private val getValueQuoteEstimatedUseCase: DetailUseCase,
    private val getValueQuoteTradingUseCase: MetricsUseCase,
    private val getValueQuoteChartUseCase: ChartUseCase
): DisposableViewModel() {

    /**
     * Holds the most recent chart or preview request so the next chart call can cancel it. It is
     * never reset to null after disposal.
     */
    var subscription: Disposable? = null

    /**
     * Each private MutableLiveData is written only by its load method, and the matching public
     * getter exposes it read-only as LiveData.
     */
    private val indexInformationState: MutableLiveData<InformationState> = MutableLiveData()
    val indexInformationLiveData: LiveData<InformationState> get() = indexInformationState

    private val indexIndicatorState: MutableLiveData<IndicatorState> = MutableLiveData()
    val indicatorLiveData: LiveData<IndicatorState> get() = indexIndicatorState

    private val historyState: MutableLiveData<ValueHistoryLiveData> = MutableLiveData()
    val historyLiveData: LiveData<ValueHistoryLiveData> get() = historyState

    private val estimatedState: MutableLiveData<ValueEstimatedLiveData> = MutableLiveData()
    val estimatedLiveData: LiveData<ValueEstimatedLiveData> get() = estimatedState

    private val tradingState: MutableLiveData<ValueTradingCentralState> = MutableLiveData()
    val tradingLiveData: LiveData<ValueTradingCentralState> get() = tradingState

    private val chartState: MutableLiveData<AlertType> = MutableLiveData()
    val chartLiveData: LiveData<AlertType> get() = chartState

    private val chartPreviewState: MutableLiveData<AlertItemBody> = MutableLiveData()
    val chartPreviewLiveData: LiveData<AlertItemBody> get() = chartPreviewState


    /**
     * Must be called on the main thread: doOnSubscribe sits downstream of subscribeOn, so it runs
     * on the calling thread, and LiveData.value may only be set on the main thread.
     */
    fun loadHistory(listingKey: String) {
        addDisposable(getValueQuoteHistoryUseCase.fetchSummary(listingKey).subscribeOn(
            Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                historyState.value = ValueHistoryLiveData(isLoading = true)
            }
            .subscribeBy(onSuccess = {
                historyState.value = ValueHistoryLiveData(
                    quoteItem = it)
            },
                onError = {
                    historyState.value = ValueHistoryLiveData(
                        error = "Error requesting data"
                    )
                })
        )
    }

    /**
     * Same pattern as loadHistory: loading on subscribe, then either the portfolio result or a
     * fixed error message. The throwable itself is dropped.
     */
    fun loadIndicator(listingKey: String) {
        addDisposable(
            getIndexIndicatorItem.loadPortfolio(listingKey).subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    indexIndicatorState.value = IndicatorState(isLoading = true)
                }
                .subscribeBy(onSuccess = {
                    indexIndicatorState.value = IndicatorState(quoteItem = it)
                },
                    onError = {
                        indexIndicatorState.value = IndicatorState(
                            error = "Error requesting data"
                        )
                    }))
    }

    /**
     * Publishes the transaction-detail result for the listing into indexInformationState.
     */
    fun loadIndexInformation(listingKey: String) {
        addDisposable(getIndexInformationUseCase.loadTransactionDetail(listingKey).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                indexInformationState.value = InformationState(isLoading = true)
            }
            .subscribeBy(onSuccess = {
                indexInformationState.value = InformationState(quoteItem = it)
            },
                onError = {
                    indexInformationState.value = InformationState(
                        error = "Error requesting data"
                    )
                })
        )
    }

    fun loadChart(listingKey: String, graphicRange: GraphicRange) {
        // Disposes the previous chart or preview request first, so a slow earlier range cannot
        // overwrite the newer one. The cancelled request emits nothing further, so its state keeps
        // whatever was last set.
        clearSubscription()
        addDisposable(getValueQuoteChartUseCase.fetchChartSeries(listingKey, "LISTING_ID", graphicRange).subscribeOn(
            Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                chartState.value = AlertType(isLoading = true)
            }
            .subscribeBy(onSuccess = {
                if (it.chartPrices.isEmpty()) {
                    // If the response has zero chart prices, the mapper is skipped and only
                    // hasIssue is published, so observers can tell "no data" apart from a request
                    // failure.
                    chartState.value = AlertType(hasIssue = true)
                } else {
                    // A new StockMapper is created for every successful response and turns the raw
                    // series into the view item.
                    val graphicItemView = StockMapper().convert(it)
                    chartState.value = AlertType(
                        quoteItem = graphicItemView)
                }
            }, onError = {
                chartState.value = AlertType(error = "Error by requesting chart")
            }).also { subscription = it })

    }

    /**
     * Shares the subscription field with loadChart, so calling either one cancels the other's
     * pending request.
     */
    fun loadChartPreview(listingKey: String, graphicRange: GraphicRange) {
        clearSubscription()
        addDisposable(getValueQuoteChartUseCase.fetchChartSeries(listingKey, "LISTING_ID", graphicRange).subscribeOn(
            Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Unlike loadChart, the preview maps whatever series arrives, including an empty
                // one, with no hasIssue state.
                chartPreviewState.value = AlertItemBody(isLoading = true)
            }
            .subscribeBy(onSuccess = {
                val graphicItemView = StockMapper().convert(it)
                chartPreviewState.value = AlertItemBody(quoteItem = graphicItemView)
            }, onError = {
                chartPreviewState.value = AlertItemBody(error = "Error by requesting chart")
            }).also { subscription = it })
    }

    /**
     * Of all the load methods, only this one and loadEstimated log the error message through Log2
     * before publishing the fixed error text.
     */
    fun loadTrading(listingKey: String) {

        addDisposable(getValueQuoteTradingUseCase.fetchMetrics(listingKey).subscribeOn(
            Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                tradingState.value = ValueTradingCentralState(isLoading = true)
            }
            .subscribeBy(onError = {
                Log2.debug("Error: ${it.localizedMessage}")
                tradingState.value = ValueTradingCentralState(
                    error = "Error requesting data")
            }, onSuccess = {
                tradingState.value = ValueTradingCentralState(
                    quoteItem = it)
            })
        )
    }

    /**
     * Publishes the detail result to estimatedState, logging the failure message on error.
     */
    fun loadEstimated(listingKey: String) {
        addDisposable(getValueQuoteEstimatedUseCase.fetchDetail(listingKey).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                estimatedState.value = ValueEstimatedLiveData(isLoading = true)
            }
            .subscribeBy(onSuccess = {
                estimatedState.value = ValueEstimatedLiveData(
                    quoteItem = it)
            },
                onError = {
                    Log2.debug("error estimated: ${it.localizedMessage}")
                    estimatedState.value = ValueEstimatedLiveData(
                        error = "Error requesting data")
                })
        )
    }

    /**
     * Does nothing when no chart request has been made yet, because of the safe call. Disposing an
     * already disposed subscription again is harmless in RxJava.
     */
    fun clearSubscription() {
        subscription?.dispose()
    }
}
