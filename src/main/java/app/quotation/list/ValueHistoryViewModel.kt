package app.quotation.list

import android.content.Context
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

class ValueHistoryViewModel(
  context: Context,
  val getValueHistoricalData: HistoryUseCase
) : DisposableViewModel() {

  private val _state = MutableLiveData<ValueHistoryLiveData>()
  /**
   * A live data to update the view state
   */
  val state: LiveData<ValueHistoryLiveData> = _state

  private val _errorMessage = MutableLiveData<String>()
  val errorMessageLiveData: LiveData<String> = _errorMessage

  private val _settings = MutableLiveData<HistorySettings>()
  /**
   * Exposed as mutable so the range can be replaced from outside.
   */
  val settings: MutableLiveData<HistorySettings>
    get() = _settings

  /**
   * The time span settings for the historical values
   */
  data class HistorySettings(
    val granularity: Granularity,
    val startDate: Calendar,
    val endDate: Calendar
  )

  /**
   * Starts with daily points from one month and one day ago until now; the fragment shows the
   * start one day later.
   */
  init {
    val endDate = Calendar.getInstance()

    val startDate = Calendar.getInstance()
    startDate.add(Calendar.MONTH, -1)
    startDate.add(Calendar.DATE, -1)

    _settings.n(HistorySettings(Granularity.DAY, startDate, endDate))
  }

  /**
   * Send the value history request
   */
  fun requestHistory(listingKey: String) {
    // Relies on init having set settings; each Granularity needs its own interval code.
    val interval = when (_settings.e()!!.granularity) {
      Granularity.DAY -> "1D"
      Granularity.WEEK -> "1W"
      Granularity.MONTH -> "1M"
      Granularity.YEAR -> "1Y"
    }
    // The request takes yyyy-MM-dd dates, while the fragment shows dd/MM/yyyy.
    val start = DateUtils2.formatDate(
        _settings.e()!!.startDate.timeInMillis,
        "yyyy-MM-dd",
        null
    )
    val end = DateUtils2.formatDate(
        _settings.e()!!.endDate.timeInMillis,
        "yyyy-MM-dd",
        null
    )

    Log2.broadcaster.debug("request: $listingKey ${interval} $start $end")
    // Fetches off the main thread and posts every state on it. A failure replaces the state with a
    // fixed message and no data. On success, the item's name goes to errorMessageLiveData.
    addDisposable(
        getValueHistoricalData.fetchHistory(listingKey, "LISTING_ID", start!!,
            end!!, interval)
            .G(Schedulers.io())
            .z(AndroidSchedulers.mainThread())
            .j { _state.k(ValueHistoryLiveData(isLoading = true)) }
            .subscribeBy(
                onError = { _state.k(ValueHistoryLiveData(error = "Error requesting data")) },
                onSuccess = {
                  _state.k(ValueHistoryLiveData(quoteItem = it))
                  _errorMessage.k(it.name)
                })
    )
  }

}
