package app.watchlist3

import usecase.WatchListUseCase
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.viewmodel.DisposableViewModel
import ee.CreateEntryWatchListState
import ee.DeleteWatchListQuoteState
import ee.DeleteWatchListState
import ee.RenameWatchListState
import ee.UpdateWatchListState
import ee.WatchListDetailState
import mapper.WatchListMapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException
import com.welrenia.android.R

/**
 * Each operation publishes to its own LiveData, so the state of one call never lands in another's
 * stream. The public getters expose them read-only.
 */
class WatchListViewModel2(
    val watchListUseCase: WatchListUseCase) : DisposableViewModel() {

    /**
     * Converts the result of getWatchList before it is published in listState.
     */
    val mapper = WatchListMapper()
    private val _listState =  MutableLiveData<WatchListDetailState>()
    private val _addState = MutableLiveData<CreateEntryWatchListState>()
    private val _removeState =  MutableLiveData<DeleteWatchListState>()
    private val _saveState =   MutableLiveData<RenameWatchListState>()
    private val _checkState = MutableLiveData<UpdateWatchListState>()
    private val _deleteState = MutableLiveData<DeleteWatchListQuoteState>()
    val removeState : LiveData<DeleteWatchListState> get() =  _removeState
    val deleteState : LiveData<DeleteWatchListQuoteState> get() =  _deleteState
    val saveState : LiveData<RenameWatchListState> get() = _saveState
    val checkState : LiveData<UpdateWatchListState> get() = _checkState
    val addState : LiveData<CreateEntryWatchListState> get() = _addState
    val listState : LiveData<WatchListDetailState> get() =  _listState

    /**
     * Context is used only to pick error strings. UnknownHostException maps to
     * no_network_connection and any other error maps to an_error_happened. The subscription is
     * handed to addDisposable so DisposableViewModel holds it.
     */
    fun loadWatchList(context: Context, watchlistKey:Long){
        addDisposable(
            watchListUseCase.getWatchList(watchlistKey)
                .G(Schedulers.io())
                .z(AndroidSchedulers.mainThread())
                .j {
                    // Each state object is built with one field set: loading, error or the result.
                    _listState.k(WatchListDetailState(isLoading = true))
                }.subscribeBy(
                    onError = {
                        // Network failures get a dedicated message
                        var errorMessage = context.getString(R.string.an_error_happened)
                        if(it is UnknownHostException)
                            errorMessage = context.getString(R.string.no_network_connection)
                        _listState.k(WatchListDetailState(error = errorMessage))
                    },
                    onSuccess = {
                        val prices = mapper.convert(it)
                        _listState.k(WatchListDetailState(watchList = prices))
                    }
                )
        )
    }

    /**
     * Rename, isInWatchList, clearWatchList and deleteFromWatchList take no Context. Their errors
     * carry a fixed French message and do not single out network failures.
     */
    fun renameWatchList(watchlistKey:Long, name:String, public:Boolean){
        addDisposable(
            watchListUseCase.renameWatchList(watchlistKey, name, public)
                .G(Schedulers.io())
                .z(AndroidSchedulers.mainThread())
                .j {
                    _saveState.k(RenameWatchListState(isLoading = true))
                }
                .subscribeBy(
                    onError = {
                        _saveState.k(RenameWatchListState(error = "Une erreur est apparue"))
                    },
                    onSuccess = {
                        _saveState.k(RenameWatchListState(title = it))
                    }
                )
        )
    }

    /**
     * Uses the same error mapping as loadWatchList. On success, the id returned by addToWatchList
     * is published in addState.
     */
    fun addToWatchList (context: Context, watchlistKey:Long, name:String, sixTriplet:String){
        addDisposable(
            watchListUseCase.addToWatchList(watchlistKey, name, sixTriplet)
                .G(Schedulers.io())
                .z(AndroidSchedulers.mainThread())
                .j {
                    _addState.k(CreateEntryWatchListState(isLoading = true))
                }
                .subscribeBy(
                    onError = {
                        var errorMessage = context.getString(R.string.an_error_happened)
                        if(it is UnknownHostException)
                            errorMessage = context.getString(R.string.no_network_connection)
                        _addState.k(CreateEntryWatchListState(error = errorMessage))
                    },
                    onSuccess = {
                        _addState.k(CreateEntryWatchListState(id = it))
                    }
                )
        )
    }

    /**
     * The answer from isInWatchList is published as isFavorite in checkState.
     */
    fun isInWatchList(watchlistKey:Long, name:String){
        addDisposable(
            watchListUseCase.isInWatchList(watchlistKey, name)
                .G(Schedulers.io())
                .z(AndroidSchedulers.mainThread())
                .j {
                    _checkState.k(UpdateWatchListState(isLoading = true))
                }
                .subscribeBy(
                    onError = {
                        _checkState.k(UpdateWatchListState(error = "Une erreur est apparue"))
                    },
                    onSuccess = {
                        _checkState.k(UpdateWatchListState(isFavorite = it))
                    }
                )
        )
    }

    /**
     * Calls deleteWatchList for the whole list identified by watchlistKey. Removing a single entry
     * goes through deleteFromWatchList.
     */
    fun clearWatchList(watchlistKey:Long){
        addDisposable(
            watchListUseCase.deleteWatchList(watchlistKey)
                .G(Schedulers.io())
                .z(AndroidSchedulers.mainThread())
                .j {
                    _removeState.k(DeleteWatchListState(isLoading = true))
                }
                .subscribeBy(
                    onError = {
                        _removeState.k(DeleteWatchListState(error = "Une erreur est apparue"))
                    },
                    onSuccess = {
                        _removeState.k(DeleteWatchListState(isDeleted = it))
                    }
                )
        )
    }

    /**
     * On success, the value returned by deleteFromWatchList is published as watchListQuoteId in
     * deleteState.
     */
    fun deleteFromWatchList(watchlistKey:Long, listingId:String){
        addDisposable(
            watchListUseCase.deleteFromWatchList(watchlistKey, listingId)
                .G(Schedulers.io())
                .z(AndroidSchedulers.mainThread())
                .j {
                    _deleteState.k(DeleteWatchListQuoteState(isLoading = true))
                }
                .subscribeBy(
                    onError = {
                        _deleteState.k(DeleteWatchListQuoteState(error = "Une erreur est apparue"))
                    },
                    onSuccess = {
                        _deleteState.k(DeleteWatchListQuoteState(watchListQuoteId = it))
                    }
                )
        )
    }
}
