/*
 * Loads the news tab's sections in two steps. The primary navigation list fills navigationState,
 * and only when that load succeeds is the fallback list fetched into navigationUpdateState. Each
 * load maps the DTOs off the main thread and posts the results back on it.
 */
package app.feature

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.viewmodel.DisposableViewModel
import article.dto.ArticleDto
import article.mapping.ArticleMapper
import com.welrenia.android.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import navigation2.NavigationUseCase
import navigation3.NavLiveData
import java.net.UnknownHostException

/**
 * Sections of the news tab: the known ones first (navigation state), then the ones just fetched
 * (navigation update state).
 */
class HomeViewModel(private val navigationUseCase: NavigationUseCase) : DisposableViewModel() {

    private val navigationState = MutableLiveData<NavLiveData>()
    private val navigationUpdateState = MutableLiveData<NavLiveData>()

    fun getNavigationState(): LiveData<NavLiveData> = navigationState

    fun getNavigationUpdateState(): LiveData<NavLiveData> = navigationUpdateState

    fun loadNavigation(context: Context) {
        load(context, navigationUseCase.getNavs(), navigationState) {
            // Runs only from the first load's success callback, so a failed primary load never
            // fetches the fallback.
            load(context, navigationUseCase.getNavsFallback(), navigationUpdateState) {}
        }
    }

    private fun load(context: Context, navs: Single<List<ArticleDto>>, state: MutableLiveData<NavLiveData>, then: () -> Unit) {
        // Set synchronously before subscribing, so the view shows the loading state at once; this
        // assignment to value must happen on the main thread.
        state.value = NavLiveData(isLoading = true)
        addDisposable(
            navs.map { ArticleMapper().convert(it).toMutableList() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    state.value = NavLiveData(navList = it)
                    then()
                }, {
                    // An UnknownHostException, as when name lookup fails offline, shows the
                    // no-connection text, and any other error shows the generic message.
                    state.value = NavLiveData(error = context.getString(
                        if (it is UnknownHostException) R.string.no_internet_connection else R.string.something_went_wrong))
                })
        )
    }
}
