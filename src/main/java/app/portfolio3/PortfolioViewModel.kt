/*
 * Runs portfolio use cases for the UI and exposes their results as LiveData state objects. Each
 * action runs its remote calls on the io scheduler and switches to the main thread. It publishes a
 * loading state when subscribed, then replaces it with either the data or an error message. Adding
 * cash first creates a portfolio and then credits it, so the two calls run strictly one after the
 * other. Each subscription is handed to addDisposable from the base class.
 */
package app.portfolio3

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.portfolio2.CashItemRequest
import app.portfolio2.CreatePtfRequest
import portfoliousecase.AddCashUseCase
import portfoliousecase.CreatePortfolioUseCase
import portfoliousecase.DeletePortfolioUseCase
import portfoliousecase.GetAllPortfoliosUseCase
import app.util.DateUtils2
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.net.UnknownHostException
import com.welrenia.android.R

class PortfolioViewModel constructor(
    private val createNewPortfolioUseCase: CreatePortfolioUseCase,
    private val getAllPtfUseCase: GetAllPortfoliosUseCase,
    private val addCashToPtfUseCase: AddCashUseCase,
    private val deletePortfolioUseCase: DeletePortfolioUseCase
) : DisposableViewModel() {
    private val mutableListPortfolio: MutableLiveData<ListPortfolioLiveData> =
        MutableLiveData()
    val listPortfolio: LiveData<ListPortfolioLiveData> = mutableListPortfolio

    private val mutableListPortfolioHeader: MutableLiveData<ListPortfolioHeaderLiveData> =
        MutableLiveData()
    val listPortfolioHeader: LiveData<ListPortfolioHeaderLiveData> = mutableListPortfolioHeader

    /**
     * Holds the latest cash-add state. Each emission is a new object, so a success drops any
     * earlier error and loading flag.
     */
    private val mutableCashItem: MutableLiveData<CashItemLiveData> =
        MutableLiveData()
    val cashItem: LiveData<CashItemLiveData> = mutableCashItem

    /**
     * Creates a portfolio named name, then credits it with amount. Call this on the main thread:
     * doOnSubscribe runs on the subscribing thread, and setting LiveData.value from any other
     * thread throws.
     */
    fun addCashToPortfolio(context: Context, name: String, amount: Int) {
        addDisposable(
            getAllPtfUseCase.execute()
                .flatMap {
                    // A new portfolio is created even when others exist. It becomes the default
                    // when the list is null or empty, or when none is a favorite. For example, two
                    // portfolios with one favorite give defaultPortfolio = false.
                    if (it.isNullOrEmpty()) createNewPortfolioUseCase.execute(
                        CreatePtfRequest(
                            defaultPortfolio = true,
                            name = name
                        )
                    )
                    else createNewPortfolioUseCase.execute(
                        CreatePtfRequest(
                            defaultPortfolio = !it.any { p -> p.isFavorite() },
                            name = name
                        )
                    )
                }
                .flatMap {
                    // Credits the portfolio returned by creation, found by its portfolioKey, and
                    // stamps the request with the current time in the given pattern.
                    addCashToPtfUseCase.execute(
                        it.portfolioKey,
                        CashItemRequest(
                            amount, "Add cash",
                            DateUtils2.formatDate(
                                System.currentTimeMillis(),
                                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                                null
                            )
                        )
                    )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    mutableCashItem.value = CashItemLiveData(isLoading = true)
                }
                .subscribeBy(onError = {
                    var message = context.getString(R.string.unknown_error)
                    if (it is UnknownHostException) {
                        message = context.getString(R.string.connection_error)
                    }
                    if (it is HttpException) {
                        // Only a 400 response maps to the raw code LIMIT_ADD instead of a
                        // localized string, so observers must compare the error text against that
                        // literal. Other HTTP codes keep the unknown-error text.
                        if (it.code() == 400) {
                            message = "LIMIT_ADD"
                        }
                    }
                    mutableCashItem.value = CashItemLiveData(error = message)
                }, onSuccess = {
                    mutableCashItem.value = CashItemLiveData(item = it)
                })
        )
    }

    /**
     * Publishes every portfolio into listPortfolioHeader, with the same main-thread precondition
     * as addCashToPortfolio. An empty result is published as an empty list, not as an error.
     */
    fun loadPortfolios(context: Context) {
        addDisposable(
            getAllPtfUseCase.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    mutableListPortfolioHeader.value = ListPortfolioHeaderLiveData(isLoading = true)
                }
                .subscribeBy(onError = {
                    var message = context.getString(R.string.error_fetch_portfolio)
                    if (it is UnknownHostException) {
                        // A failed host lookup replaces the generic fetch error. Unlike adding
                        // cash, HTTP errors get no separate message here.
                        message = context.getString(R.string.connection_error)
                    }
                    mutableListPortfolioHeader.value = ListPortfolioHeaderLiveData(error = message)
                }, onSuccess = {
                    mutableListPortfolioHeader.value = ListPortfolioHeaderLiveData(listPtf = it)
                })
        )
    }
}
