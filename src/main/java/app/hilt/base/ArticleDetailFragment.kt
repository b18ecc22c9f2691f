/*
 * Builds its four TextViews in code inside a scroll view, then creates an ArticleUseCase once the
 * view exists and receives results through the ArticleView callbacks. The use case lives with the
 * view: it is bound and asked to load in onViewCreated, then unbound and disposed in
 * onDestroyView. The article id travels in the arguments bundle set by the FACTORY methods.
 */
package app.hilt.base

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import app.article3.ArticleUseCase
import app.bookmark.BookmarkRepository
import app.folder.FullArticleItem
import app.retrofit.RetrofitServiceFactory
import article.ArticleRepository
import com.welrenia.android.article.data.model.ArticleEntity
import schedulers.RxSchedulerProvider
import java.io.File

/**
 * A legacy article (mobile_v4_detail_actu.php): title, header, authors and text. The host is told
 * when the article scrolls (ScrollListener).
 */
class ArticleDetailFragment : HiltCompatFragment(), ArticleUseCase.ArticleView {

    interface ScrollListener {
        fun onScrolled(previous: Int, current: Int)
    }

    private lateinit var useCase: ArticleUseCase
    private lateinit var titleView: TextView
    private lateinit var headerView: TextView
    private lateinit var authorsView: TextView
    private lateinit var contentView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        titleView = TextView(context)
        headerView = TextView(context)
        authorsView = TextView(context)
        contentView = TextView(context)
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            addView(headerView)
            addView(authorsView)
            addView(contentView)
        }
        return NestedScrollView(context).apply {
            addView(column)
            // Reports the old offset, then the new one. A host that is not a ScrollListener gets
            // nothing, and the cast is checked again on every scroll.
            setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                (activity as? ScrollListener)?.onScrolled(oldScrollY, scrollY)
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new repository is built for each view, with its cache under cacheDir/articleCache.
        useCase = ArticleUseCase(RxSchedulerProvider(),
            ArticleRepository(RetrofitServiceFactory(), File(requireContext().cacheDir, "articleCache")), BookmarkRepository.create())
        useCase.setView(this)
        // A missing id argument becomes an empty string, which is still passed to loadArticle.
        useCase.loadArticle(requireArguments().getString(ARG_ID, ""))
    }

    override fun onDestroyView() {
        // Unbinding happens before disposal, the reverse of setView then loadArticle in
        // onViewCreated.
        useCase.setView(null)
        useCase.disposeAll()
        super.onDestroyView()
    }

    override fun showArticle(article: ArticleEntity) {
        titleView.text = article.title
        headerView.text = article.header
        // Null authors gives an empty line; an author with no signature adds an empty entry, so
        // two such authors yield just ", ".
        authorsView.text = article.authors.orEmpty().joinToString(", ") { it.signature ?: "" }
        // Null content renders as empty text; compact mode separates block elements with single
        // line breaks.
        contentView.text = Html.fromHtml(article.content ?: "", Html.FROM_HTML_MODE_COMPACT)
    }

    override fun showArticles(articles: List<ArticleEntity>) {
        // Only the first article is shown; an empty list leaves the views as they were.
        articles.firstOrNull()?.let { showArticle(it) }
    }

    override fun showError(messageRes: Int) {
        Toast.makeText(requireContext(), messageRes, Toast.LENGTH_SHORT).show()
    }

    companion object FACTORY {
        private const val ARG_ID = "arg_article_id"

        fun createForId(id: String): ArticleDetailFragment =
            ArticleDetailFragment().apply { arguments = Bundle().apply { putString(ARG_ID, id) } }

        /**
         * A null item or null id yields an empty id, the same as the fallback in onViewCreated.
         */
        fun createForArticle(article: FullArticleItem?): ArticleDetailFragment = createForId(article?.id.orEmpty())
    }
}
