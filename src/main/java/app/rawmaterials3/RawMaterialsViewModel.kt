package app.rawmaterials3

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.bookmark.mapper.BookmarkMapper
import app.rawmaterial.GetRawMaterialsUseCase
import app.rawmaterial.state.RawMaterialState as RawMaterialsState
import app.rawmaterial.ui.RawMaterialFilter
import app.util.getIdsByFilter
import app.viewmodel.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException
import com.welrenia.android.R

class RawMaterialsViewModel(private val rawMaterialsUseCase: GetRawMaterialsUseCase) :
    DisposableViewModel() {

    private val mapper = BookmarkMapper()
    private val _state = MutableLiveData<RawMaterialsState>()
    /**
     * Holds the current load so the next call can cancel it.
     */
    private var loadDisposable: Disposable? = null

    val state: LiveData<RawMaterialsState>
        get() = _state


    /**
     * Loads raw materials for a filter on an IO thread, maps them with BookmarkMapper and
     * publishes loading, items or error state through LiveData on the main thread. Each call
     * cancels the previous load, so only the latest request can set the final state. The
     * subscription is also registered with the base class for disposal.
     */
    fun loadRawMaterials(context: Context, filter: RawMaterialFilter) {
        val filterIds = getIdsByFilter(filter)

        // Cancels an in-flight load so an older result cannot overwrite newer state.
        loadDisposable?.dispose()
        addDisposable(rawMaterialsUseCase.getRawMaterials(filterIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                // A fresh loading-only state clears earlier items or error.
                _state.value = RawMaterialsState(isLoading = true)
            }.subscribeBy(
                onSuccess = {
                    val items = mapper.convert(it)
                    _state.value = RawMaterialsState(items = items)

                },
                onError = {
                    var errMsg = context.getString(R.string.error_connection)

                    if (it is UnknownHostException) {
                        // Only a missing host gets this message; any other error keeps the generic
                        // connection message.
                        errMsg = context.getString(R.string.error_no_internet_connection)
                    }

                    _state.value = RawMaterialsState(error = errMsg)
                }).also { loadDisposable = it })

    }

}
