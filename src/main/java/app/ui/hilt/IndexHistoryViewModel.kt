/*
 * Holds the history query settings and runs the price-series request for the history screen.
 * settingsLiveData starts with a one-day granularity covering about the last month, and
 * requestHistory reads it on each call. Results arrive as IndexHistoryState values on
 * historyState: a loading state when the request is subscribed, then either the data or an error
 * message. listingKeyState receives the loaded item's name after each success.
 */
package app.ui.hilt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.log.Log2
import app.quotation5.Granularity
import app.usecase2.HistoryUseCase
import app.util.DateUtils2
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import javax.inject.Inject

class IndexHistoryViewModel @Inject constructor(
    private val getValueHistoricalData: HistoryUseCase
): DisposableViewModel() {
    private val listingKeyLiveData = MutableLiveData<String>()
    val listingKeyState: LiveData<String> = listingKeyLiveData
    val settingsLiveData = MutableLiveData<HistorySettings>()
    private val stateLiveData = MutableLiveData<IndexHistoryState>()
    val historyState : LiveData<IndexHistoryState> = stateLiveData

    fun requestHistory(listingKey: String) {
        // Never null here because init sets a value before any caller can reach this.
        val historySettings: IndexHistoryViewModel.HistorySettings = settingsLiveData.value!!
        // Maps the granularity to the period code sent with the request, e.g. WEEK becomes "1W".
        val periode = when(historySettings.granularity) {
            Granularity.DAY -> "1D"
            Granularity.WEEK -> "1W"
            Granularity.MONTH -> "1M"
            Granularity.YEAR -> "1Y"
        }

        val dateFrom = DateUtils2.formatDate(historySettings.startDate.timeInMillis, "yyyy-MM-dd", null)
        val dateTo = DateUtils2.formatDate(historySettings.endDate.timeInMillis, "yyyy-MM-dd", null)
        Log2.debug("request: $listingKey $periode $dateFrom $dateTo")

        // Fetched on the io scheduler and observed on the main thread; the subscription is
        // registered with addDisposable from the base class.
        val disposable = this.getValueHistoricalData.fetchPriceSeries(listingKey, "LISTING_ID", dateFrom!!, dateTo!!, periode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{
                    // Posts a fresh loading state with no data and no error, so the old quoteItem
                    // is dropped until the result arrives.
                    stateLiveData.postValue(IndexHistoryState(true))
                }
                .subscribeBy (
                        onError = { stateLiveData.postValue(IndexHistoryState(error = "Error requesting data")) },
                        onSuccess = { indexHistoricalDate ->
                            stateLiveData.postValue(IndexHistoryState(quoteItem = indexHistoricalDate))
                            listingKeyLiveData.postValue(indexHistoricalDate.name)
                        }
                )
        this.addDisposable(disposable)
    }

    init {
        val endDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Start date is one month and one day before now, e.g. 15 March gives 14 February.
        startDate.add(Calendar.MONTH, -1)
        startDate.add(Calendar.DATE, -1)

        settingsLiveData.value = HistorySettings(Granularity.DAY, startDate, endDate)
    }

    data class HistorySettings(val granularity: Granularity, val startDate : Calendar, val endDate : Calendar) {
        override fun toString(): String {
            return "HistorySettings(granularity=$granularity, startDate=$startDate, endDate=$endDate)"
        }
    }
}
