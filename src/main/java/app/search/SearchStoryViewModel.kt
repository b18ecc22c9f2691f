/*
 * Exposes search history, text search and history clearing to the UI as LiveData states. Each
 * public action runs a SearchStoryInteractor call on the io scheduler, delivers on the main thread
 * and registers the subscription with addDisposable. Each stream first publishes a loading state
 * on subscription, then replaces it with either a result or an error message. The observe methods
 * return the mutable holders typed as read-only LiveData, so callers can observe but not post.
 */
package app.search

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.log.Log2
import app.mapper3.SubscriptionConverter
import app.viewmodel.DisposableViewModel
import com.welrenia.android.app.common.model.StreamItem
import history.ClearHistoryLiveData as ClearHistoryData
import history.SearchLiveData as SearchData
import history.SearchHistoryLiveData as SearchHistoryData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import search3.SearchStoryInteractor
import search4.RemoveHistoryItem
import search4.SearchItemModel

class SearchStoryViewModel(private val searchStoryUseCase: SearchStoryInteractor) : DisposableViewModel() {


    /**
     * Turns the interactor's results into StreamItem lists for both the history and the text
     * search.
     */
    private val converter: SubscriptionConverter = SubscriptionConverter()

    private val searchResults: MutableLiveData<SearchData> = MutableLiveData()
    private val searchTextResults: MutableLiveData<SearchData> = MutableLiveData()
    private val storiesState: MutableLiveData<SearchHistoryData> = MutableLiveData()
    /**
     * Despite its name, this holder carries the whole clear-history outcome: loading, cleared flag
     * or error.
     */
    private val loadingState: MutableLiveData<ClearHistoryData> = MutableLiveData()
    private val textSearchState: MutableLiveData<SearchData> = MutableLiveData()


    /**
     * Publishes the Boolean from clearHistory as isCleared. A failure without a message falls
     * back to a fixed French text.
     */
    fun clearHistory() {
        // doOnSubscribe fires at subscription, on the calling thread and before the io work
        // begins, so the loading state always comes first; assigning value there needs this method
        // to be called from the main thread.
        addDisposable(
                searchStoryUseCase.clearHistory()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { loadingState.value = ClearHistoryData(isLoading = true) }
                        .subscribeBy(
                                onError = {
                                    loadingState.value = ClearHistoryData(error = (it.message
                                            ?: ("Une erreur est apparue")))
                                },
                                onSuccess = {

                                    loadingState.value = ClearHistoryData(isCleared = it)
                                })
        )
    }

    fun observeLoadingState(): LiveData<ClearHistoryData> {
        return loadingState
    }

    fun observeTextSearchState(): LiveData<SearchData> {
        return textSearchState
    }

    /**
     * Publishes history to storiesState: loading on subscribe, then the converted list, or an
     * error message that falls back to the fixed French text.
     */
    fun loadStories() {
        addDisposable(
                searchStoryUseCase.loadStories()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { storiesState.value = SearchHistoryData(isLoading = true) }
                        .subscribeBy(
                                onError = {
                                    storiesState.value = SearchHistoryData(error = (it.message
                                            ?: ("Une erreur est apparue")))
                                },
                                onSuccess = {
                                    val mapToStreamItem = converter.convert(it)
                                    val result: MutableList<StreamItem> = ArrayList()
                                    for (item in mapToStreamItem) {
                                        result.add(item)
                                    }
                                    if (result.isNotEmpty()) {
                                        // The trailing RemoveHistoryItem is appended only to a
                                        // non-empty list; for example three converted stories
                                        // yield four entries with it last, while no stories yield
                                        // an empty list.
                                        result.add(RemoveHistoryItem())
                                    }
                                    storiesState.value = SearchHistoryData(searchList = result)
                                })
        )
    }

    fun observeStoriesState(): LiveData<SearchHistoryData> {
        return storiesState
    }

    fun searchByText(text: String) {
        // Empty text starts no request and publishes nothing, so textSearchState keeps its
        // previous value.
        if (!TextUtils.isEmpty(text)) {
            addDisposable(
                    searchStoryUseCase.search(text)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe { textSearchState.value = SearchData(isLoading = true) }
                            .subscribeBy(
                                    onError = {
                                        textSearchState.value = SearchData(error = (it.message
                                                ?: ("Une erreur est apparue")))
                                    },
                                    onSuccess = {
                                        val mapToStreamItem = converter.convert(it)
                                        val result: MutableList<StreamItem> = ArrayList()
                                        for (item in mapToStreamItem) {
                                            result.add(item)
                                        }
                                        if (result.isNotEmpty()) {
                                            // Same rule as the history list: one RemoveHistoryItem
                                            // goes last, only when results exist.
                                            result.add(RemoveHistoryItem())
                                        }
                                        textSearchState.value = SearchData(searchList = result)

                                    })
            )
        }
    }

    fun loadStoryDetail(streamItem: StreamItem) {
        // Any StreamItem that is not a SearchItemModel makes this cast throw ClassCastException.
        val searchItem = streamItem as SearchItemModel
        // Only items for which isFromExtend is true are saved. Any other item does nothing.
        if (searchItem.isFromExtend) {
            // The save result never reaches any LiveData: success is discarded by noop and
            // failures are only logged.
            addDisposable(
                    searchStoryUseCase.saveSearchItem(searchItem)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(
                                    onError = ::logError,
                                    onSuccess = ::noop
                            )
            )

        }

    }

    /**
     * Takes a nullable Boolean only to fit the onSuccess callback and does nothing with it.
     */
    private fun noop(result: Boolean?) {

    }

    /**
     * Writes the error message at debug level, with the same French fallback when the message is
     * null.
     */
    private fun logError(it: Throwable) {
        Log2.broadcaster.debug(it.message ?: "Une erreur est apparue")
    }


}
