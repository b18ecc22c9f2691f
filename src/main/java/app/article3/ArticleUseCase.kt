/*
 * Loads articles on the io scheduler and delivers the results on the main-thread scheduler to an
 * optional attached view. Each failure is logged and mapped to a string resource for that load.
 * Each subscription is handed to addDisposable from the DisposableHolder base in onSubscribe. Call
 * setView before loading, because a result that arrives while no view is attached is dropped.
 */
package app.article3

import android.util.Log
import app.article.ArticleRepository
import app.bookmark.BookmarkRepository
import app.rx.DisposableHolder
import app.scheduler.SchedulerProvider
import com.welrenia.android.article.data.model.ArticleEntity
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import com.welrenia.android.R

class ArticleUseCase(
    private val schedulerProvider: SchedulerProvider,
    private val articleApi: ArticleRepository,
    private val bookmarkRepository: BookmarkRepository
) : DisposableHolder() {

    /**
     * The callbacks read this field on the main-thread scheduler, so detaching by passing null
     * silences any load still in flight.
     */
    private var view: ArticleView? = null

    fun loadArticle(articleId: String) {
        Log.d("ARTICLE_TEST", "articleId: $articleId")
        articleApi.getArticle(articleId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe(object : SingleObserver<ArticleEntity> {
                override fun onSuccess(article: ArticleEntity) {
                    view?.showArticle(article)
                }

                override fun onSubscribe(d: Disposable) {
                    // Every load here registers its subscription the same way, so the base holder
                    // sees all of them.
                    d.addDisposable()
                }

                override fun onError(e: Throwable) {
                    Log.e("UseCase", e.message, e)
                    // The cached load below reports a different resource, which lets the view tell
                    // a failed network fetch from a failed cache read.
                    view?.showError(R.string.load_article_error)
                }
            })
    }

    /**
     * The id is nullable and is passed to the repository as-is, with no check here.
     */
    fun loadCachedArticle(articleId: String?) {
        Log.d("ARTICLE_TEST", "getCacheArticle ArticleUseCase")
        articleApi.getCachedArticle(articleId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe(object : SingleObserver<ArticleEntity> {
                override fun onSuccess(article: ArticleEntity) {
                    view?.showArticle(article)
                }

                override fun onSubscribe(d: Disposable) {
                    d.addDisposable()
                }

                override fun onError(e: Throwable) {
                    Log.e("UseCase", e.message, e)
                    view?.showError(R.string.cached_article_error)
                }
            })
    }

    /**
     * Reads the cached list. It shares showArticles and the error resource with
     * loadBookmarkedArticles, so the view cannot tell the two results apart.
     */
    fun loadArticles() {
        articleApi.getCachedArticles()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe(object : SingleObserver<List<ArticleEntity>> {
                override fun onSuccess(articleList: List<ArticleEntity>) {
                    view?.showArticles(articleList)
                }

                override fun onSubscribe(d: Disposable) {
                    d.addDisposable()
                }

                override fun onError(e: Throwable) {
                    Log.e("UseCase", e.message, e)
                    view?.showError(R.string.load_articles_error)
                }
            })
    }



    /**
     * Takes its data from getArticles2 and not from the bookmark repository, which this class
     * holds but never calls.
     */
    fun loadBookmarkedArticles() {
        articleApi.getArticles2()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe(object : SingleObserver<List<ArticleEntity>> {
                override fun onSuccess(articleList: List<ArticleEntity>) {
                    view?.showArticles(articleList)
                }

                override fun onSubscribe(d: Disposable) {
                    d.addDisposable()
                }

                override fun onError(e: Throwable) {
                    Log.e("UseCase", e.message, e)
                    view?.showError(R.string.load_articles_error)
                }
            })
    }

    fun setView(view: ArticleView?) {
        this.view = view
    }

    /**
     * Every callback runs on the main-thread scheduler, so implementations can touch UI directly.
     */
    interface ArticleView {

        fun showError(messageRes: Int)

        fun showArticles(articles: List<ArticleEntity>)

        fun showArticle(article: ArticleEntity)

    }

}
