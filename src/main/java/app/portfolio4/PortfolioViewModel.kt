/*
 * Exposes portfolio state as LiveData fed by RxJava use-case calls. Each operation runs its
 * request on the io scheduler and observes it on the main thread. It posts a loading state, then
 * either the result or an error message, into one of the private MutableLiveData fields, and every
 * subscription is passed to addDisposable. addCash reads the portfolio last stored by
 * loadPortfolioSummary, so that call has to succeed first. loadAllPortfolios chains through the
 * private loadPortfolio and updatePortfolio to move the default flag, and renamePortfolio nests an
 * update inside a header fetch; all three write updateState.
 */
package app.portfolio4

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.log.Log2
import portfoliousecase.AddCashUseCase
import portfoliousecase.CreateBuyTransactionUseCase
import portfoliousecase.CreateSellTransactionUseCase
import portfoliousecase.DeletePortfolioUseCase
import portfoliousecase.GetAllPortfoliosUseCase
import portfoliousecase.GetPortfolioUseCase
import portfoliousecase.UpdatePortfolioUseCase
import app.portfolio2.CashItemRequest
import app.portfolio2.PortfolioHeader
import app.portfolio2.UpdatePtfRequest
import app.portfolio2.WebFgTransactionRequest
import app.portfolio2.WebFgTransactionV1Request
import app.portfolio3.CashItemLiveData
import app.util.DateUtils2
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException
import com.welrenia.android.R

/**
 * Holds one MutableLiveData per kind of operation; each public LiveData field is a read-only view
 * of the same object, so observers see every value posted to its private twin.
 */
class PortfolioViewModel(
    private val getPortfolioUseCase: GetPortfolioUseCase,
    private val getAllPtfUseCase: GetAllPortfoliosUseCase,
    private val addCashToPtfUseCase: AddCashUseCase,
    private val updatePortfolioUseCase: UpdatePortfolioUseCase,
    private val deletePortfolioUseCase: DeletePortfolioUseCase,
    private val createBuyTransactionUseCase: CreateBuyTransactionUseCase,
    private val createSellTransactionUseCase: CreateSellTransactionUseCase,
): DisposableViewModel() {

    /**
     * Filled by loadPortfolioSummary; addCash dereferences its ptf, so this must hold a loaded
     * portfolio before addCash is called.
     */
    private val _listState = MutableLiveData<PtfHeaderDetailLiveData>()
    val listState: LiveData<PtfHeaderDetailLiveData> = _listState

    /**
     * Shared by updatePortfolio, renamePortfolio and loadPortfolio; when several of these run at
     * once, observers see whichever value was posted last, and results can arrive in either order.
     */
    private val _updateState = MutableLiveData<PortfolioHeaderLiveData>()
    val updateState: LiveData<PortfolioHeaderLiveData> = _updateState

    private val _listsState = MutableLiveData<ListPtfHeaderLiveData>()
    val listsState: LiveData<ListPtfHeaderLiveData> = _listsState

    /**
     * Written by updatePortfolio with the flag the server returns, by loadAllPortfolios with the
     * current default's flag, and by deletePortfolio with true on success.
     */
    private val _isDefault = MutableLiveData<Boolean>()
    val isDefault: LiveData<Boolean> = _isDefault

    private val _addCashWeb = MutableLiveData<CashItemLiveData>()
    val addCashState: LiveData<CashItemLiveData> = _addCashWeb

    /**
     * Shared by the buy and sell paths, so a state here does not say which kind of transaction it
     * belongs to.
     */
    private val _createTransactionState = MutableLiveData<TransactionLiveData>()
    val transactionState: LiveData<TransactionLiveData> = _createTransactionState

    /**
     * Set to true only when a delete fails; nothing in this class sets it back to false.
     */
    private val _deletePtfFailedMsg = MutableLiveData<Boolean>()
    val deleteFailed: LiveData<Boolean> = _deletePtfFailedMsg

    /**
     * doOnSubscribe runs on the calling thread when the chain is subscribed, so the loading state
     * is queued before the request starts. postValue hands values to the main thread, and a
     * loading post quickly followed by a result may reach observers only as the result.
     */
    fun loadPortfolioSummary(key: String) {

        addDisposable(
            getPortfolioUseCase.getPortfolio(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _listState.postValue(PtfHeaderDetailLiveData(isLoading = true, ptf = null)) }
                .subscribeBy(
                    onSuccess = { _listState.postValue(PtfHeaderDetailLiveData(isLoading = false, ptf = it)) },
                    onError = {
                        _listState.postValue(
                            PtfHeaderDetailLiveData(
                                isLoading = false,
                                ptf = null,
                                error = it.message ?: "Error by requesting list portfolios"
                            )
                        )
                    }
                )
        )

    }

    /**
     * Sets the cash to amount rather than adding it: with 300 held and amount 500 the request
     * carries 200, and with amount 100 it carries -200. Throws NullPointerException if listState
     * has no value or its ptf is null.
     */
    fun addCash(ptf_key: String, amount: Int) {

        val ptf = listState.value!!.ptf
        val oldCash = ptf!!.cash
        val remark = "Add cash"
        // The pattern appends a literal Z to the time; whether the time is actually UTC depends on
        // DateUtils2.formatDate.
        val effectiveTime = DateUtils2.formatDate(
            System.currentTimeMillis(),
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            null
        )

        // The request carries the difference between the wanted and the current cash
        addDisposable(
            addCashToPtfUseCase.addCash(
                ptf_key,
                CashItemRequest(amount - oldCash.toInt(), remark, effectiveTime)
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _addCashWeb.postValue(CashItemLiveData(isLoading = true, item = null)) }
                .subscribeBy(
                    onSuccess = { _addCashWeb.postValue(CashItemLiveData(isLoading = false, item = it)) },
                    onError = {
                        _addCashWeb.postValue(
                            CashItemLiveData(
                                isLoading = false,
                                item = null,
                                error = it.message ?: "Error by adding cash"
                            )
                        )
                    }
                )
        )
    }

    /**
     * Resends the header's existing name with the given flag, so only the default flag changes. On
     * success both updateState and isDefault take the values from the header the server returns.
     */
    private fun updatePortfolio(key: String, defaultPortfolio: Boolean, portfolio: PortfolioHeader) {

        addDisposable(
            updatePortfolioUseCase.updatePortfolio(key = key, body = UpdatePtfRequest(defaultPortfolio, portfolio.name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _updateState.postValue(PortfolioHeaderLiveData(isLoading = true, ptf = null)) }
                .subscribeBy(
                    onSuccess = {
                        _updateState.postValue(PortfolioHeaderLiveData(isLoading = false, ptf = it))
                        _isDefault.postValue(it.defaultPortfolio)
                    },
                    onError = {
                        _updateState.postValue(
                            PortfolioHeaderLiveData(
                                isLoading = false,
                                ptf = null,
                                error = it.message ?: "Error by requesting list portfolios"
                            )
                        )
                    }
                )
        )
    }

    /**
     * Fetches the header first so the update can resend the portfolio's current default flag along
     * with the new name. The update is subscribed inside the first onSuccess and posts loading
     * again, so updateState shows loading twice. isDefault is not changed here.
     */
    fun renamePortfolio(key: String, name: String) {
        addDisposable(
            getPortfolioUseCase.getHeader(key = key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _updateState.postValue(PortfolioHeaderLiveData(isLoading = true, ptf = null)) }
                .subscribeBy(
                    onSuccess = { ptf ->
                        addDisposable(
                            updatePortfolioUseCase.updatePortfolio(key = key, body = UpdatePtfRequest(ptf.defaultPortfolio, name))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe { _updateState.postValue(PortfolioHeaderLiveData(isLoading = true, ptf = null)) }
                                .subscribeBy(
                                    onSuccess = { _updateState.postValue(PortfolioHeaderLiveData(isLoading = false, ptf = it)) },
                                    onError = {
                                        _updateState.postValue(
                                            PortfolioHeaderLiveData(
                                                isLoading = false,
                                                ptf = null,
                                                error = it.message ?: "Error by requesting list portfolios"
                                            )
                                        )
                                    }
                                )
                        )
                    },
                    onError = {
                        _updateState.postValue(
                            PortfolioHeaderLiveData(
                                isLoading = false,
                                ptf = null,
                                error = it.message ?: "Error by requesting list portfolios"
                            )
                        )
                    }
                )
        )
    }

    /**
     * Sits between loadAllPortfolios and updatePortfolio: the header fetch supplies the name that
     * the update request has to resend. A failed fetch is logged and posted to updateState; on
     * success updatePortfolio posts the final state.
     */
    private fun loadPortfolio(key: String, defaultPortfolio: Boolean) {

        addDisposable(
            getPortfolioUseCase.getHeader(key = key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _updateState.postValue(PortfolioHeaderLiveData(isLoading = true, ptf = null)) }
                .subscribeBy(
                    onSuccess = {
                        updatePortfolio(key, defaultPortfolio, it)
                    },
                    onError = {
                        Log2.broadcaster.debug("Error here: " + it.localizedMessage)
                        _updateState.postValue(
                            PortfolioHeaderLiveData(
                                isLoading = false,
                                ptf = null,
                                error = it.message ?: "Error by requesting list portfolios"
                            )
                        )
                    }
                )
        )
    }

    /**
     * Makes key the default portfolio. With A as default and B given, it posts true to isDefault,
     * sets B to true and A to false; with A given, only A is set to true. With an empty list or no
     * default, key is simply set to true. listsState receives the loading state and, on failure,
     * the error.
     */
    fun loadAllPortfolios(key: String) {

        addDisposable(
            getAllPtfUseCase.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _listsState.postValue(ListPtfHeaderLiveData(isLoading = true, listPtf = null)) }
                .subscribeBy(
                    onSuccess = {

                        Log2.broadcaster.debug("No merci")
                        if(it.isNotEmpty()) {
                            if (it.any { ptf -> ptf.defaultPortfolio }) {
                                // Make the given portfolio the default and clear the flag on the previous one
                                val defaultPortfolioKey = it.first { ptf -> ptf.defaultPortfolio }.portfolioKey
                                // Read from the entry found by the same predicate as the line
                                // above, so this value is always true.
                                val defaultPortfolio = it.first { ptf -> ptf.defaultPortfolio }.defaultPortfolio
                                _isDefault.postValue(defaultPortfolio)
                                loadPortfolio(key, true)
                                // Skipping the old default when it equals key keeps two requests
                                // from sending opposite flags for the same portfolio. The two
                                // loadPortfolio chains run independently, so their updateState
                                // posts can arrive in either order.
                                if (defaultPortfolioKey != key) {
                                    loadPortfolio(defaultPortfolioKey, false)
                                }
                            } else {
                                loadPortfolio(key, true)
                            }
                        } else {
                            loadPortfolio(key, true)
                        }

                    },
                    onError = {
                        _listsState.postValue(
                            ListPtfHeaderLiveData(
                                isLoading = false,
                                listPtf = null,
                                error = it.message ?: "Error by requesting list portfolios"
                            )
                        )
                    }
                )
        )

    }

    /**
     * Maps failures to string resources instead of the exception message. An UnknownHostException,
     * thrown when a host name cannot be resolved, gives error_unknown; any other failure gives
     * error_by_creating_transaction.
     */
    fun createBuyTransaction(context: Context, ptf_key: String, body: WebFgTransactionRequest) {
        addDisposable(
            createBuyTransactionUseCase.createBuyTransaction(
                key = ptf_key, body = body
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _createTransactionState.postValue(TransactionLiveData(isLoading = true, transaction = null)) }
                .subscribeBy(
                    onSuccess = { _createTransactionState.postValue(TransactionLiveData(isLoading = false, transaction = it)) },
                    onError = {
                        val error = if (it is UnknownHostException) {
                            context.getString(R.string.error_unknown)
                        } else {
                            context.getString(R.string.error_by_creating_transaction)
                        }
                        _createTransactionState.postValue(
                            TransactionLiveData(
                                isLoading = false,
                                error = error,
                                transaction = null
                            )
                        )

                    }
                )
        )
    }

    /**
     * Unlike the buy path, the error text is the exception message, falling back to a fixed
     * English string when the message is null.
     */
    fun createSellTransaction(ptf_key: String, instrumentKey: String, body: WebFgTransactionV1Request) {
        addDisposable(
            createSellTransactionUseCase.createSellTransaction(
                key = ptf_key,
                instrumentKey = instrumentKey,
                body = body
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _createTransactionState.postValue(TransactionLiveData(isLoading = true, transaction = null)) }
                .subscribeBy(
                    onSuccess = { _createTransactionState.postValue(TransactionLiveData(isLoading = false, transaction = it)) },
                    onError = {
                        _createTransactionState.postValue(
                            TransactionLiveData(
                                isLoading = false,
                                error = it.message ?: "Error sending request",
                                transaction = null
                            )
                        )
                    }
                )
        )
    }

    /**
     * No loading state is posted. Success posts true to isDefault, which the portfolio screen waits
     * for to close; a failure is reported through deleteFailed.
     */
    fun deletePortfolio(key: String) {
        // onError uses setValue, which LiveData allows only on the main thread; observeOn
        // guarantees that here. onSuccess uses postValue instead.
        addDisposable(
            deletePortfolioUseCase.deletePortfolio(key).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { _deletePtfFailedMsg.value = true },
                    onSuccess = { _isDefault.postValue(true) }
                )
        )
    }

}
