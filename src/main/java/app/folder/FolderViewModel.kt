package app.folder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.article.model.FolderSortOption
import app.article3.ArticleListUseCase
import app.mapping2.EntityMapper
import app.viewmodel.DisposableViewModel
import com.welrenia.android.app.common.model.StreamItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import livedata.ResourceLiveData
import livedata.setError as failure
import livedata.setLoading as loading
import livedata.setSuccess as success

class FolderViewModel(
    private val getFolderUseCase: ArticleListUseCase
) : DisposableViewModel() {
    val folderResource = ResourceLiveData<FolderResource>()

    /**
     * A null or 0 index means no filter. Any other index picks FolderSortOption.values()[index],
     * so it must be below the option count or the lookup throws before any request is made.
     */
    fun loadFolder(pageNumber: Int, folderTypeIndex: Int?, refresh: Boolean) {
        val folderType = if (folderTypeIndex == null || folderTypeIndex == 0) {
            null
        } else {
            FolderSortOption.values()[folderTypeIndex]
        }
        // A page of 15 is fetched first and filtered afterwards, so a filtered page can hold fewer
        // than 15 items, or none. Items are then sorted newest first. compareValues ranks a null
        // dateTime below any value, so with the arguments swapped those articles end up last.
        addDisposable(
            getFolderUseCase.getArticlePage(pageNumber, 15, refresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    folderResource.loading()
                }
                .map { articles ->
                    // MARKET keeps only uncategorised articles; other types match the category name
                    if (folderType == null) {
                        articles
                    } else
                        if (folderType == FolderSortOption.MARKET)
                            articles.filter { article ->
                                article.category?.toString().isNullOrEmpty()
                            }
                        else
                            articles.filter { article ->
                                article.category?.toString().equals(folderType.categoryName, true)
                            }
                }
                .map { articles ->
                    articles.sortedWith(Comparator { a, b -> compareValues(b.dateTime, a.dateTime) })
                }
                .subscribeBy(
                    onError = { folderResource.failure() },
                    onSuccess = {
                        val data = EntityMapper.convertArticleList(it)
                        folderResource.success(FolderResource(data, pageNumber))
                    }
                )
        )
    }

    /**
     * The unchecked cast holds because the requested class was checked against FolderViewModel
     * first.
     */
    class FolderViewModelFactory(private val getFolderUseCase: ArticleListUseCase) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            if (modelClass.isAssignableFrom(FolderViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                FolderViewModel(getFolderUseCase) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
    }

    /**
     * Carries the requested page number alongside the items of that page.
     */
    data class FolderResource(
        val streamItems: List<StreamItem>,
        val pageNumber: Int
    )
}
