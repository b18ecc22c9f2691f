/*
 * Fetches a folder's articles through the use case on an IO thread, converts them to item views on
 * the main thread and publishes loading, failure or success states in articles. indexOfArticle
 * reads whatever state was last published, so it can only find an id after loadArticles has
 * succeeded. Selection and flag values are posted from any thread and reach observers later on the
 * main thread.
 */
package app.folder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.article.model.FolderArticle
import app.article3.ArticleListUseCase
import app.viewmodel.DisposableViewModel
import consent2.BaseConverter
import folder.view.FolderArticleItemView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import livedata.Loading
import livedata.ResourceLiveData
import livedata.Success
import livedata.setError as failure
import livedata.setLoading as loading
import livedata.setSuccess as success

class ArticleFolderViewModel(private val getFolderUseCase: ArticleListUseCase) : DisposableViewModel() {

    private val articleConverter = ArticleConverter()

    val articles = ResourceLiveData<List<FolderArticleItemView>>()
    val selectedArticleId = MutableLiveData<String>()
    val flagState = MutableLiveData<Boolean>()

    fun loadArticles(folderId: String) {
        // doOnSubscribe sets loading before the request starts; a success replaces the list with
        // the converted result, and any error leaves only a failure state.
        addDisposable(getFolderUseCase.getFolderArticles(folderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { articles.loading() }
                .subscribeBy(
                        onError = { articles.failure() },
                        onSuccess = { folderArticles ->
                            articles.success(articleConverter.convert(folderArticles!!))
                        }
                ))
    }

    /**
     * With a success holding ids [a, b, c] and selectedArticleId b, this gives 1. An id not in the
     * list gives -1, a loading state gives 0, and an error or no value yet gives -1.
     */
    fun indexOfArticle(selectedArticleId: String): Int {
        val r = articles.value

        return when (r) {
            is Loading -> 0
            is Success -> r.data!!.indexOfFirst { folderArticle ->
                folderArticle.id == selectedArticleId
            }
            else -> -1
        }
    }

    fun setSelectedArticleId(selectedArticleId: String) {
        this.selectedArticleId.postValue(selectedArticleId)
    }

    fun setFlagState(flag: Boolean) {
        flagState.postValue(flag)
    }

    /**
     * Copies id, title and isMaster only, so other FolderArticle fields never reach the view.
     */
    private class ArticleConverter : BaseConverter<FolderArticle, FolderArticleItemView>() {
        override fun convert(obj: FolderArticle) =
                FolderArticleItemView(id = obj.id, title = obj.title, isMaster = obj.isMaster)
    }

    class ArticleFolderViewModelFactory(private val getFolderUseCase: ArticleListUseCase) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>) =
                if (modelClass.isAssignableFrom(ArticleFolderViewModel::class.java)) {
                    // The cast holds because the isAssignableFrom check above has passed.
                    @Suppress("UNCHECKED_CAST")
                    ArticleFolderViewModel(getFolderUseCase) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
    }
}
