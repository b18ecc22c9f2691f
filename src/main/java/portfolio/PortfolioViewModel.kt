/*
 * Runs portfolio use-case Singles on the IO scheduler and delivers their results on the Android
 * main thread, publishing each outcome into that operation's LiveData. Each loading method first
 * sets a loading state when subscribed, then replaces it with either an error state or a data
 * state. Every subscription is handed to DisposableViewModel through addDisposable. Deletion works
 * differently: it sets no state and only sends its outcome to the shared log callbacks.
 */
package portfolio

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.portfolio2.CashItemRequest
import app.portfolio2.CreatePtfRequest
import app.portfolio3.CashItemLiveData
import app.portfolio3.ListPortfolioHeaderLiveData
import app.portfolio3.ListPortfolioLiveData
import app.portfolio3.PortfolioLiveData
import app.portfolio4.PtfHeaderDetailLiveData
import app.viewmodel.DisposableViewModel
import portfoliousecase.AddCashUseCase
import portfoliousecase.CreatePortfolioUseCase
import portfoliousecase.DeletePortfolioUseCase
import portfoliousecase.GetAllPortfoliosUseCase
import portfoliousecase.GetPortfolioUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException
import com.welrenia.android.R

class PortfolioViewModel(
    private val createNewPortfolioUseCase: CreatePortfolioUseCase,
    private val getAllPtfUseCase: GetAllPortfoliosUseCase,
    private val addCashToPtfUseCase: AddCashUseCase,
    private val getPortfolioUseCase: GetPortfolioUseCase,
    private val deletePortfolioUseCase: DeletePortfolioUseCase
) : DisposableViewModel() {
    /**
     * Each operation pairs a private MutableLiveData, written only inside this class, with a
     * read-only LiveData view, so observers cannot push states themselves.
     */
    private val mutableCreatePortfolioState = MutableLiveData<PortfolioLiveData>()
    val createPortfolioState: LiveData<PortfolioLiveData> = mutableCreatePortfolioState

    private val mutableListPortfoliosState = MutableLiveData<ListPortfolioLiveData>()
    val listPortfoliosState: LiveData<ListPortfolioLiveData> = mutableListPortfoliosState

    private val mutableDeletePortfolioState = MutableLiveData<ListPortfolioHeaderLiveData>()
    private val deletePortfolioState: LiveData<ListPortfolioHeaderLiveData> = mutableDeletePortfolioState

    private val mutableAddCashState = MutableLiveData<CashItemLiveData>()
    val addCashState: LiveData<CashItemLiveData> = mutableAddCashState

    private val mutablePortfolioState = MutableLiveData<PtfHeaderDetailLiveData>()
    val portfolioState: LiveData<PtfHeaderDetailLiveData> = mutablePortfolioState

    fun loadPortfolios() {
        val getAllPortfoliosSingle = getAllPtfUseCase.getAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // doOnSubscribe fires on the calling thread, and assigning value requires the main
                // thread, so these methods must be called from the main thread.
                mutableListPortfoliosState.value = ListPortfolioLiveData(isLoading = true)
            }
        addDisposable(
            getAllPortfoliosSingle.subscribeBy({
                // subscribeBy takes onError first; the throwable is discarded and only a fixed
                // message is published.
                mutableListPortfoliosState.value = ListPortfolioLiveData(error = "Error by requesting list portfolios")
            }, {
                // Success replaces the loading state with a new instance that holds only the list.
                mutableListPortfoliosState.value = ListPortfolioLiveData(listPtf = it)
            })
        )
    }

    /**
     * Adds the cash item to the portfolio named by ptf_key, with the same loading, then error or
     * item, sequence as loadPortfolios.
     */
    fun addCash(ptf_key: String, item: CashItemRequest) {
        val addCashSingle = addCashToPtfUseCase.execute(ptf_key, item)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                mutableAddCashState.value = CashItemLiveData(isLoading = true)
            }
        addDisposable(
            addCashSingle.subscribeBy({
                mutableAddCashState.value = CashItemLiveData(error = "Error by adding cash")
            }, {
                mutableAddCashState.value = CashItemLiveData(item = it)
            })
        )
    }

    /**
     * The context serves only to resolve error strings, and the error lambda keeps a reference to
     * it until the Single ends or is disposed.
     */
    fun createPortfolio(context: Context, item: CreatePtfRequest) {
        val createPtfSingle = createNewPortfolioUseCase.execute(item)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mutableCreatePortfolioState.value = PortfolioLiveData(isLoading = true) }
        addDisposable(
            createPtfSingle.subscribeBy({
                // For example, a failed DNS lookup raises UnknownHostException and gets the
                // broken-network text; every other failure keeps the generic unknown-error text.
                var msg = context.getString(R.string.networkUnknownError)
                if (it is UnknownHostException) msg = context.getString(R.string.networkBrokenError)
                mutableCreatePortfolioState.value = PortfolioLiveData(error = msg)
            }, {
                mutableCreatePortfolioState.value = PortfolioLiveData(ptf = it)
            }
            )
        )
    }

    fun loadPortfolio(key: String) {
        // Fetches a single portfolio header by key into portfolioState; its error text is the same
        // fixed string used by the list load.
        val haderSingle = getPortfolioUseCase.execute(key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mutablePortfolioState.value = PtfHeaderDetailLiveData(isLoading = true) }
        addDisposable(
            haderSingle.subscribeBy({
                mutablePortfolioState.value = PtfHeaderDetailLiveData(error = "Error by requesting list portfolios")
            }, {
                mutablePortfolioState.value = PtfHeaderDetailLiveData(ptf = it)
            })
        )
    }

    /**
     * Deletes by key without setting a loading state, and the result is not published to any
     * LiveData.
     */
    fun deletePortfolio(key: String) {
        val deleteSingle = deletePortfolioUseCase.execute(key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        addDisposable(
            deleteSingle.subscribeBy(LogErrorAction, LogNextAction)
        )
    }
}
