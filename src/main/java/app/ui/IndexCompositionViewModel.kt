/*
 * Loads the items for a listing key through CashItemsUseCase on the io scheduler, delivers them on
 * the main thread, and publishes them as IndexCompositionLiveData. A loading state is posted on
 * subscribe. It is followed by an error, by "E" for an empty list, or by the list itself. The page
 * is passed to the use case; it starts at 1, and resetPage and reload set it back to 1. Each
 * subscription is registered with addDisposable.
 */
package app.ui

import app.index.model.IndexComposition
import app.usecase.CashItemsUseCase
import app.viewmodel.DisposableViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class IndexCompositionViewModel(private val getIndexCompositionUserCase: CashItemsUseCase): DisposableViewModel() {
    private val _state = MutableLiveData<IndexCompositionLiveData>()
    val state: LiveData<IndexCompositionLiveData> = _state
    private val page = MutableLiveData<Int>()
    private var compositions: List<IndexComposition> = emptyList()
    private var loading: Boolean = false

    init {
        page.value = 1
    }

    fun loadComposition(listingKey: String) {
        // Falls back to page 1 so that the page.value!! below cannot throw.
        if (page.value == null) {
            page.value = 1
        }
        val data: Single<List<IndexComposition>> = getIndexCompositionUserCase.loadItems(
            listingKey, page.value!!)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        data
            .doOnSubscribe {
                _state.postValue(IndexCompositionLiveData(isLoading = true))
            }
            .subscribeBy(
                onError = {
                    loading = false
                    _state.postValue(IndexCompositionLiveData(error = "Error requesting list"))
                },
                onSuccess = {
                    loading = false
                    setCompositions(it)
                    if (it.isEmpty()) {
                        // An empty result is reported as error "E", which the fragment uses to
                        // leave its error message unchanged.
                        _state.postValue(IndexCompositionLiveData(error = "E"))
                    } else {
                        _state.postValue(IndexCompositionLiveData(compositions = it))
                    }
                }
            )
            .addDisposable()
    }

    fun getPage(): Int? {
        return page.value
    }

    fun resetPage() {
        page.value = 1
    }

    fun reload(listingKey: String) {
        // Resetting first makes the reload fetch page 1, which the fragment treats as a
        // replacement list.
        resetPage()
        loadComposition(listingKey)
    }

    fun setCompositions(compositions: List<IndexComposition>) {
        this.compositions = compositions
    }
}
