package app.watchlist3

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.log.Log
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException
import mapper.VideoMapper
import ee.AddWatchListState
import ee.WatchListIdState
import ee.WatchListState
import usecase.WatchListUseCase
import watchlist2.WatchListItem
import com.welrenia.android.R

class WatchListViewModel3(private val watchListUseCase: WatchListUseCase) : DisposableViewModel() {

    private val converter = VideoMapper()

    private val addToWatchListState = MutableLiveData<AddWatchListState>()
    private val watchListState = MutableLiveData<WatchListState>()
    private val items = MutableLiveData<List<WatchListItem>>()

    private val loadState = MutableLiveData<WatchListState>()
    private val refreshState = MutableLiveData<WatchListState>()
    private val filteredItems = MutableLiveData<List<WatchListItem>>()
    private val selectedItems = MutableLiveData<List<WatchListItem>>()

    private val favoriteIdState = MutableLiveData<WatchListIdState>()
    private val watchListIds = MutableLiveData<List<Long>>()
    val addToWatchListStateFlow: LiveData<AddWatchListState>
        get() = addToWatchListState

    val favoriteIdStateFlow: LiveData<WatchListIdState>
        get() = favoriteIdState

    private val currentIndex = MutableLiveData<Int>()

    fun getWatchListStateFlow(): LiveData<WatchListState> {
        return watchListState
    }

    // Loads the watch lists one after another, starting at currentIndex,
    // and publishes the whole list once the last one is done
    fun toggleWatchList(context: Context) {

        // Both are only set by a non-empty load, so before that nothing is requested and no state
        // is published.
        if (currentIndex.value == null ||
            items.value == null) {
            return
        }

        // Also reached on the first call when items is empty, so an empty list is published
        // without a request.
        if (currentIndex.value!! >= items.value!!.size) {

            watchListState.k(WatchListState(watchList = items.value))
            return
        }

        // Get the quotes of the current watchlist
        addDisposable(
            watchListUseCase.getWatchList(items.value!![currentIndex.value!!].watchlistKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    { t ->
                        val text = if (t is UnknownHostException)
                            // Only an unknown host counts as a network failure. Every other error
                            // gets the generic message.
                            context.getString(R.string.no_network_message)
                        else
                            context.getString(R.string.watch_list_no_quote)
                        watchListState.k(WatchListState(error = text))
                    },
                    { w ->

                        val watchList = converter.convert(w)

                        // Matches by watchlistKey rather than position, so every item with that
                        // key gets the quotes. The items are changed in place, and observers see
                        // them only when the final state is published.
                        items.value!!.forEachIndexed { index, q ->
                            if (q.watchlistKey == w.watchlistKey) {
                                items.value!![index].listQuotes = watchList.listQuotes
                            }
                        }

                        // Each success starts the next request, so requests never overlap. The
                        // first error ends the chain, and later lists keep whatever quotes they
                        // had.
                        currentIndex.n(currentIndex.value!! + 1)
                        toggleWatchList(context)
                    }
                )
        )
    }

    fun loadWatchList(context: Context) {
        addDisposable(
            watchListUseCase.getWatchLists()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Loading is published at subscription, before any result, so observers always
                    // see it before error or data.
                    watchListState.k(WatchListState(isLoading = true))
                }
                .subscribeBy(
                    { t ->
                        val text = if (t is UnknownHostException)
                            context.getString(R.string.no_network_message)
                        else
                            context.getString(R.string.watch_list_no_quote)
                        watchListState.k(WatchListState(error = text))
                    },
                    { w ->
                        if (w.isNotEmpty()) {
                            // Ids are taken from the raw results, before conversion, in the order
                            // the server returned them.
                            val watchListIds = ArrayList<Long>()
                            for (items in w) {
                          watchListIds.add(items.watchlistKey)
                         }
                          this.watchListIds.n(watchListIds)
                            // The selection and index are reset before items is replaced, so the
                            // chain always starts at the first list of the new data.
                            selectedItems.n(emptyList())
                            currentIndex.n(0)
                            items.n(converter.convert(w))

                            toggleWatchList(context)
                        } else {
                            // Items, ids and index keep their previous values here. Only the
                            // published state is emptied.
                            watchListState.k(WatchListState(watchList = emptyList()))
                        }
                    })
        )
    }

    fun loadFavoriteId() {
        addDisposable(
            watchListUseCase.getWatchListFavoriteId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    { t ->
                        Log.error(t)
                        // This text is fixed rather than taken from resources, unlike the other
                        // error paths.
                        favoriteIdState.k(WatchListIdState(error = "Une erreur est apparue"))
                    },
                    { id ->
                        Log.debug("getWatchListFavoriteId success")
                        favoriteIdState.k(WatchListIdState(favoriteId = id))
                    })
        )
    }

    fun addToWatchList(context: Context, name: String, isPublic: Boolean) {
        addDisposable(
            watchListUseCase.addWatchList(name, isPublic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    addToWatchListState.k(AddWatchListState(isLoading = true))
                }
                .subscribeBy(
                    { t ->
                        val text = if (t is UnknownHostException)
                            context.getString(R.string.no_network_message)
                        else
                            context.getString(R.string.watch_list_no_quote)
                        addToWatchListState.k(AddWatchListState(error = text))
                    },
                    { t ->
                        val watchList = converter.convert(t)
                        addToWatchListState.k(AddWatchListState(watchList = watchList))
                    })
        )
    }

    /**
     * The result is only logged. No LiveData changes, so observers must reload to see the new
     * name.
     */
    fun updateWatchList(watchlistKey: Long, name: String) {
        addDisposable(
            watchListUseCase.updateWatchList(watchlistKey, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    ErrorLogger,
                    SuccessLogger)
        )
    }

    /**
     * Stateless, so one instance can serve every call.
     */
    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            Log.error(t)
        }
    }

    private object SuccessLogger : (Boolean) -> Unit {
        private fun logSuccess(value: Boolean?) {
            Log.debug("updateWatchList success")
        }

        override fun invoke(value: Boolean) {
            logSuccess(value)
        }
    }

}
