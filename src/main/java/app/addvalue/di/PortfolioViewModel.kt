package app.addvalue.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.portfolio4.PtfHeaderDetailLiveData
import app.portfolio4.TransactionLiveData
import injection.ValueQuoteState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.log.Log2
import mapper.VideoMapper
import app.portfolio2.CashItemRequest
import app.portfolio2.CreatePtfRequest
import app.portfolio2.WebFgTransactionRequest
import app.portfolio3.CashItemLiveData
import app.portfolio3.ListPortfolioLiveData
import app.portfolio3.PortfolioLiveData
import portfoliousecase.AddCashUseCase
import portfoliousecase.CreateBuyTransactionUseCase
import portfoliousecase.CreatePortfolioUseCase
import portfoliousecase.DeletePortfolioUseCase
import portfoliousecase.GetAllPortfoliosUseCase
import portfoliousecase.GetPortfolioUseCase
import app.usecase2.ListingUseCase
import app.viewmodel.DisposableViewModel
import ee.WatchListState
import watchlistusecase.WatchListUseCase

/**
 * Each load method publishes a loading state when subscribed, then exactly one error or data state
 * into its own LiveData. Every subscription is handed to addDisposable.
 */
class PortfolioViewModel(
    private val getAllPtfUseCase: GetAllPortfoliosUseCase,
    private val getWatchListUseCase: WatchListUseCase,
    private val getValueQuoteUseCase: ListingUseCase,
    private val createBuyTransactionUseCase: CreateBuyTransactionUseCase,
    private val getPortfolioUseCase: GetPortfolioUseCase,
    private val createNewPortfolioUseCase: CreatePortfolioUseCase,
    private val addCashToPtfUseCase: AddCashUseCase,
    private val deletePortfolioUseCase: DeletePortfolioUseCase,

) :
    DisposableViewModel() {

    /**
     * Used only by search, to turn the single found value into a watch-list entry.
     */
    private val watchListMapper = VideoMapper()
    private val mutablePortfolioList = MutableLiveData<ListPortfolioLiveData>()
    val portfolios: LiveData<ListPortfolioLiveData> = mutablePortfolioList

    private val mutableWatchList = MutableLiveData<WatchListsState>()
    val watchList: LiveData<WatchListsState> = mutableWatchList

    private val mutableValue = MutableLiveData<ValueQuoteState>()
    val value: LiveData<ValueQuoteState> = mutableValue

    private val mutableBuyResult = MutableLiveData<TransactionLiveData>()
    val buyResult: LiveData<TransactionLiveData> = mutableBuyResult

    private val mutablePortfolio = MutableLiveData<PtfHeaderDetailLiveData>()
    val portfolio: LiveData<PtfHeaderDetailLiveData> = mutablePortfolio

    private val mutableMessage = MutableLiveData<String>()
    val message: LiveData<String> = mutableMessage

    private val mutableSearchResult = MutableLiveData<WatchListState>()
    val searchResult: LiveData<WatchListState> = mutableSearchResult

    private val mutableCreatePtfResult = MutableLiveData<PortfolioLiveData>()
    val createPtfResult: LiveData<PortfolioLiveData> = mutableCreatePtfResult

    private val mutableAddCashResult = MutableLiveData<CashItemLiveData>()
    val addCashResult: LiveData<CashItemLiveData> = mutableAddCashResult

    init {
        // Seeds message so observers receive a defined String on first observation instead of
        // waiting for addValue.
        mutableMessage.value = ""
    }

    /**
     * Unlike the other loaders, the error state carries the throwable's own message, with the
     * fixed French text used only when that message is null.
     */
    fun search(name: String, exact: Boolean) {
        addDisposable(getWatchListUseCase.searchValue(name, exact)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // doOnSubscribe runs on the thread that calls search, not on the subscribeOn
                // scheduler. LiveData.setValue here therefore needs the call to come from the main
                // thread, as in every method below that sets a loading state.
                mutableSearchResult.value = WatchListState(isLoading = true)
            }.subscribeBy(onError = {
                mutableSearchResult.value = WatchListState(error = it.message
                    ?: "Une erreur est apparue")
            }, onSuccess = {
                // the single found value is published as a one-item list
                mutableSearchResult.value = WatchListState(watchList = arrayListOf(
                    watchListMapper.convert(it)
                ))
            }))
    }

    /**
     * No LiveData is touched here. Success and failure only reach the log, so observers of
     * portfolios see no change until loadPortfolioList runs again.
     */
    fun deletePortfolio(key: String) {
        addDisposable(deletePortfolioUseCase.deletePortfolio(key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Log2.broadcaster.debug("Yay error $it")},
                onSuccess = {
                    Log2.broadcaster.debug("Yay")
            }))
    }

    fun loadPortfolioList() {
        addDisposable(getAllPtfUseCase.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // A failure replaces the whole state with a fixed error text, and the
                    // throwable is discarded. The list from any earlier success is not kept
                    // alongside it.
                    mutablePortfolioList.value= ListPortfolioLiveData(isLoading = true)
                }.subscribeBy(onError = {
                    mutablePortfolioList.value = ListPortfolioLiveData(error = "Error requesting list ptf")
                }, onSuccess = {
                    mutablePortfolioList.value= ListPortfolioLiveData(listPtf = it)
                }))
    }

    fun loadPortfolio(key: String) {
        addDisposable(getPortfolioUseCase.getPortfolio(key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                mutablePortfolio.value= PtfHeaderDetailLiveData(isLoading = true)
            }.subscribeBy(onError = {
                mutablePortfolio.value =
                    PtfHeaderDetailLiveData(error = "Error by requesting list portfolios")
            }, onSuccess = {
                mutablePortfolio.value= PtfHeaderDetailLiveData(ptf = it)
            }))
    }

    fun fetchValue(listingKey: String) {
        addDisposable(getValueQuoteUseCase.fetchListing(listingKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // The throwable is logged before being replaced by a fixed message, so its detail
                // exists only in the log.
                mutableValue.value= ValueQuoteState(loading = true)
            }.subscribeBy(onError = {
                Log2.broadcaster.debug("Error here ${it.localizedMessage}")
                mutableValue.value = ValueQuoteState(error = "Error by requesting value")
            }, onSuccess = {
                mutableValue.value= ValueQuoteState(quote = it)
            }))
    }

    fun loadWatchList() {
        addDisposable(getWatchListUseCase.getWatchLists()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                mutableWatchList.value= WatchListsState(isLoading = true)
            }.subscribeBy(onError = {
                mutableWatchList.value =
                    WatchListsState(error = "Error requesting list watchlist")
            }, onSuccess = {
                mutableWatchList.value= WatchListsState(watchLists = it)
            }))
    }

    /**
     * ptf_key selects the portfolio that receives item. The created item comes back through
     * addCashResult.
     */
    fun addCash(ptf_key: String, item: CashItemRequest) {
        addDisposable(addCashToPtfUseCase.addCash(ptf_key, item)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                mutableAddCashResult.value= CashItemLiveData(isLoading = true)
            }.subscribeBy(onError = {
                mutableAddCashResult.value = CashItemLiveData(error = "Error by adding cash")
            }, onSuccess = {
                mutableAddCashResult.value= CashItemLiveData(item = it)
            }))
    }
    /**
     * Nothing is published while this runs and errors go only to the log. Observers learn of
     * success only through message.
     */
    fun addValue(id: Long, sixTriplet: String) {
        addDisposable(getWatchListUseCase.addValue(id, "", sixTriplet)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError= {
                    Log2.broadcaster.debug("Error adding value: $it")
                },
                onSuccess= {
                    Log2.broadcaster.info("Add value success: $it")
                    mutableMessage.value = "Value added"
                }))
    }

    fun createBuyTransaction(ptf_key: String, body: WebFgTransactionRequest) {
        addDisposable(createBuyTransactionUseCase.createBuyTransaction(ptf_key, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // As in fetchValue, the underlying error detail is logged and observers get only
                // the fixed text.
                mutableBuyResult.value= TransactionLiveData(isLoading = true)
            }.subscribeBy(onError = {
                Log2.broadcaster.debug("Error here ${it.localizedMessage}")
                mutableBuyResult.value =
                    TransactionLiveData(error = "Error sending request")
            }, onSuccess = {
                mutableBuyResult.value= TransactionLiveData(transaction = it)
            }))
    }

    fun createPortfolio(item: CreatePtfRequest) {
        addDisposable(createNewPortfolioUseCase.createPortfolio(item)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                mutableCreatePtfResult.value= PortfolioLiveData(isLoading = true)
            }.subscribeBy(onError = {
                mutableCreatePtfResult.value = PortfolioLiveData(error = "Error by creating new Portfolio")
            }, onSuccess = {
                mutableCreatePtfResult.value= PortfolioLiveData(ptf = it)
            }))
    }
}
