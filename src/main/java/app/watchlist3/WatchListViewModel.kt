/*
 * Loads watch-list data through the use case on the io scheduler and delivers the results on the
 * main thread as state objects in two LiveData streams. loadFromList and loadById both feed the
 * list stream and work as a pair. The first finds the item with the given key among all items,
 * stores it in selectedItem and then calls the second. The second fetches that item again and
 * copies its quotes into the stored one. loadByName feeds the detail stream on its own, and each
 * subscription is handed to addDisposable.
 */
package app.watchlist3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import mapper.VideoMapper
import watchlist2.state.FrontWatchListLiveData as FrontWatchListState
import watchlist2.state.WatchListLiveData as WatchListState
import app.viewmodel.DisposableViewModel
import watchlistusecase.WatchListUseCase
import watchlist2.WatchListItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class WatchListViewModel constructor(
    private val useCase: WatchListUseCase
) : DisposableViewModel() {

    /**
     * One mapper instance converts the use-case results for all three loaders.
     */
    private val mapper = VideoMapper()

    /**
     * Only loadByName posts here.
     */
    private val _detailState = MutableLiveData<FrontWatchListState>()
    /**
     * Both loadFromList and loadById post here, so a later post from loadById replaces an earlier
     * one from loadFromList.
     */
    private val _listState = MutableLiveData<WatchListState>()

    val detailState: LiveData<FrontWatchListState>
        get() = _detailState
    val listState: LiveData<WatchListState>
        get() = _listState

    /**
     * Links the two list loaders: loadFromList sets it, and loadById later reads and mutates it.
     */
    private val selectedItem = MutableLiveData<WatchListItem>()
    private val selectedId = MutableLiveData<Long>()

    fun loadFromList(id: Long) {
        // A non-empty result with no matching watchlistKey posts an empty list, like an empty
        // result.
        addDisposable(useCase.all()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _listState.postValue(WatchListState(true)) }
                .subscribeBy(
                        onError = {
                            _listState.postValue(WatchListState(error = "Une erreur est apparue"))
                        },
                        onSuccess = {
                            if (it.isNotEmpty()) {
                                // Each item whose key equals id runs its own assign, post and
                                // loadById. With duplicate keys, the last match stays in
                                // selectedItem and several fetches run.
                                it.forEach { item ->
                                    if (item.watchlistKey == id) {
                                        // Plain value assignment takes effect at once on the main
                                        // thread, so selectedItem is filled before loadById's
                                        // callback reads it.
                                        selectedId.value = id
                                        selectedItem.value = mapper.convert(item)
                                        // selectedItem was assigned on the line above on this
                                        // thread, so the !! reads a non-null value.
                                        _listState.postValue(WatchListState(watchList = arrayListOf(selectedItem.value!!)))
                                        // Its doOnSubscribe posts a loading state, which replaces
                                        // the single-item list just posted.
                                        loadById(id = id)
                                    }
                                }
                                if (it.none { item -> item.watchlistKey == id }) {
                                    _listState.postValue(WatchListState(watchList = emptyList()))
                                }
                            } else {
                                _listState.postValue(WatchListState(watchList = emptyList()))
                            }
                        }
                ))
    }

    /**
     * Posts the mapped result to the detail stream. On error it shows the throwable's message when
     * there is one and falls back to the fixed text otherwise, while the list loaders always use
     * the fixed text.
     */
    fun loadByName(
            name: String
    ) {
        addDisposable(useCase.findByName(
                watchListField = name,
                exactValue = true
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _detailState.postValue(FrontWatchListState(isLoading = true)) }
                .subscribeBy(
                        onError = {
                            _detailState.postValue(FrontWatchListState(error = it.message
                                    ?: "Une erreur est apparue"))
                        },
                        onSuccess = {
                            _detailState.postValue(FrontWatchListState(
                                    watchList = mapper.convert(it)
                            ))
                        }
                ))
    }

    /**
     * Needs selectedItem to have been set by loadFromList. Calling loadById(5) with no selection
     * yet posts an error even when the fetch succeeds.
     */
    fun loadById(
            id: Long
    ) {
        addDisposable(useCase.findById(
                watchListId = id
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _listState.postValue(WatchListState(isLoading = true)) }
                .subscribeBy(
                        onError = {
                            _listState.postValue(WatchListState(error = "Une erreur est apparue"))
                        },
                        onSuccess = {
                            val item = mapper.convert(it)
                            if (selectedItem.value != null) {
                                // Only listQuotes is taken from the fresh result, and the selected
                                // item's other fields stay as mapped from all(). This mutates the
                                // object already posted in the earlier list.
                                selectedItem.value!!.listQuotes = item.listQuotes
                                // Wrapping it in a new state object gives observers a new emission
                                // carrying the updated quotes.
                                _listState.postValue(WatchListState(watchList = arrayListOf(selectedItem.value!!)))
                            } else {
                                _listState.postValue(WatchListState(error = "Une erreur est apparue"))
                            }
                        }
                ))
    }
}
