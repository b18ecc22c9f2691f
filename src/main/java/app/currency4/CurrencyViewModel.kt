/*
 * Loads currencies for a label through the use case and converts the result with ItemConverter
 * into CurrencyItemModel items. It exposes either those items or a localized error message through
 * currencyState.
 */
package app.currency4

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.currency.CurrencyLabelUseCase
import app.currency3.CurrencyLiveData as CurrencyState
import app.log.Log2
import app.mapper4.ItemConverter
import app.viewmodel.DisposableViewModel
import currency.CurrencyItemModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException
import com.welrenia.android.R

class CurrencyViewModel(
    private val currencyUseCase: CurrencyLabelUseCase,
) : DisposableViewModel() {

    private val currencyMapper = ItemConverter()
    private val _currencyState = MutableLiveData<CurrencyState>()
    val currencyState: LiveData<CurrencyState>
        get() = _currencyState

    /**
     * The context is used only to resolve error strings. An UnknownHostException, as when the
     * device is offline, gives the no-connection text, and any other failure gives the generic
     * error message. Each call starts its own request, so with overlapping calls, whichever
     * finishes last sets the state.
     */
    fun loadCurrency(context: Context, label: String) {
        currencyUseCase.fetchCurrencies(label)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = {
                val currencies: List<CurrencyItemModel> = currencyMapper.convert(it)
                _currencyState.value = CurrencyState(currencies = currencies)
            }, onError = {
                val errorMessage =
                    if (it is UnknownHostException) context.getString(R.string.no_internet_connection) else context.getString(
                        R.string.error_message)
                Log2.debug(errorMessage)
                _currencyState.value = CurrencyState(error = errorMessage)
            })
            .addDisposable()
    }
}
