/*
 * Loads quote-screen data and exposes it to observers, one LiveData per section. Each load method
 * subscribes to a use case on the io scheduler and delivers results on the Android main thread. It
 * publishes a loading state first, then either a result or an error message. Every subscription
 * goes through addDisposable so the base class can dispose it. The chart request is also kept in
 * its own field so it can be cancelled on its own.
 */
package app.currency.inject

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.fragment.inject.ValueHeaderLiveData as QuoteState
import app.fragments.ValueChartLiveData
import app.fragments.ValueHistoryLiveData
import app.fragments.ValueInformationLiveData
import app.fragments.ValueTradingCentralLiveData as ValueTradingCentralState
import app.graphic.GraphicRange
import app.index.IndexInformationLiveData
import app.log.Log2
import app.mapper5.IndexMapper
import app.usecase.TransactionDetailUseCase
import app.usecase2.ChartUseCase
import app.usecase2.ListingUseCase
import app.usecase2.MetricsUseCase
import app.usecase2.SummaryUseCase
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * The five use cases are constructor-supplied and each load method drives one of them.
 */
class QuoteViewModel(val getValueQuoteUseCase: ListingUseCase,
                     val getValueQuoteHistoryUseCase: SummaryUseCase,
                     val getValueQuoteTradingUseCase: MetricsUseCase,
                     val getValueQuoteChartUseCase: ChartUseCase,
                     val getIndexInformationUseCase: TransactionDetailUseCase) : DisposableViewModel() {

        private val quoteData = MutableLiveData<ValueInformationLiveData>()
        val quote: LiveData<ValueInformationLiveData>
                get() = quoteData

        private val historyData = MutableLiveData<ValueHistoryLiveData>()
        val history: LiveData<ValueHistoryLiveData>
                get() = historyData

        private val tradingData = MutableLiveData<ValueTradingCentralState>()
        val trading: LiveData<ValueTradingCentralState>
                get() = tradingData

        private val chartData = MutableLiveData<ValueChartLiveData>()
        val chart: LiveData<ValueChartLiveData>
                get() = chartData

        /**
         * Fed by loadQuote's stream, so this value is replaced on every emitted quote, not just
         * once.
         */
        private val quoteDetailData = MutableLiveData<QuoteState>()
        val quoteDetail: LiveData<QuoteState>
                get() = quoteDetailData

        private val indexData = MutableLiveData<IndexInformationLiveData>()
        val index: LiveData<IndexInformationLiveData>
                get() = indexData

        /**
         * Publishes loading, then one summary or a fixed error text; each call starts a new
         * independent subscription, so repeated calls can overlap.
         */
        fun loadHistory(listingKey: String) {
            val single = getValueQuoteHistoryUseCase.fetchSummary(listingKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            // doOnSubscribe sits after subscribeOn, so it runs synchronously on the caller's
            // thread inside subscribeBy. Setting value there requires callers to invoke these
            // methods on the main thread.
            val withLoading = single.doOnSubscribe {
                historyData.value = ValueHistoryLiveData(isLoading = true)
            }

            // Registering with addDisposable lets the base view model dispose the request instead
            // of leaving it running past the view model.
            addDisposable(withLoading.subscribeBy(
                    onSuccess = { historyData.value = ValueHistoryLiveData(quoteItem = it) },
                    onError = { historyData.value = ValueHistoryLiveData(error = "Error requesting data") }
            ))
        }

        /**
         * Same loading, success and error sequence as loadHistory, writing indexData from the
         * transaction-detail use case.
         */
        fun loadIndexInformation(listingKey: String) {
            val single = getIndexInformationUseCase.loadTransactionDetail(listingKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            val withLoading = single.doOnSubscribe {
                indexData.value = IndexInformationLiveData(isLoading = true)
            }

            addDisposable(withLoading.subscribeBy(
                    onSuccess = { indexData.value = IndexInformationLiveData(quoteItem = it) },
                    onError = { indexData.value = IndexInformationLiveData(error = "Error requesting data") }
            ))
        }

        /**
         * Holds only the most recent chart subscription; it stays null until the first loadChart
         * call.
         */
        private var subscription: Disposable? = null
        fun loadChart(listingKey: String, graphicRange: GraphicRange) {
            // only the latest chart request is kept running
            cancelChartRequest()

            val single = getValueQuoteChartUseCase.fetchChart(listingKey, "LISTING_ID", graphicRange)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            val withLoading = single.doOnSubscribe { chartData.value = ValueChartLiveData(isLoading = true) }

            // The raw chart result is converted by a fresh IndexMapper on the main thread before
            // it is published.
            subscription = addDisposable(withLoading.subscribeBy(
                    onSuccess = {
                        val mapper = IndexMapper()
                        val graphicItem = mapper.convert(it)
                        chartData.value = ValueChartLiveData(quoteItem = graphicItem)
                    },
                    onError = {
                        Log2.broadcaster.debug("error here: ${it.localizedMessage}")
                        chartData.value = ValueChartLiveData(error = "Error by requesting chart")
                    }
            ))
        }

        /**
         * Publishes the metrics result and logs the throwable's message before publishing the
         * error state.
         */
        fun loadTrading(listingKey: String) {
            val single = getValueQuoteTradingUseCase.fetchMetrics(listingKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            val withLoading = single.doOnSubscribe { tradingData.value = ValueTradingCentralState(isLoading = true) }

            addDisposable(withLoading.subscribeBy(
                    onSuccess = { tradingData.value = ValueTradingCentralState(quoteItem = it) },
                    onError = {
                        Log2.broadcaster.debug("Error: ${it.localizedMessage}")
                        tradingData.value = ValueTradingCentralState(error = "Error requesting data")
                    }
            ))
        }

        /**
         * Unlike the other loaders this subscribes to an Observable. The screen can receive many
         * onNext updates, for example three emissions give three successive QuoteState values. On
         * completion only a log line is written and the last value stays shown.
         */
        fun loadQuote(listingKey: String) {
            val observable = getValueQuoteUseCase.watchListingStream(listingKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            val withLoading = observable.doOnSubscribe { quoteDetailData.value = QuoteState(isLoading = true) }

            addDisposable(withLoading.subscribeBy(
                    onNext = {
                        Log2.broadcaster.verbose("quote: $it")
                        quoteDetailData.value = QuoteState(value = it)
                    },
                    onError = {
                        Log2.broadcaster.debug("Damm here ${it.localizedMessage}")
                        quoteDetailData.value = QuoteState(error = "Error requesting data")
                    },
                    onComplete = { Log2.broadcaster.verbose("nothing here") }
            ))
        }

        /**
         * Safe before any chart load because of the safe call. The field is not cleared, so
         * calling this again only disposes an already disposed subscription, which RxJava treats
         * as a no-op.
         */
        fun cancelChartRequest() {
            subscription?.dispose()
        }
}
