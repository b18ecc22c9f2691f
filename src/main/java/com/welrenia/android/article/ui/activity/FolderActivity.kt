/*
 * Shows one article of a folder, chosen from a full or short article passed in the intent.
 * onCreate reads that extra and records its id as the selected one in the ArticleFolderViewModel.
 * On first creation only, it also loads the folder's article list. Observing the selected id
 * decides which detail fragment fills the anchor container, and the loaded list sets summaryText.
 * The view model belongs to the activity, so fragments that fetch it through this activity share
 * the same list and selection.
 */
package com.welrenia.android.article.ui.activity

import ui.dialog.DeleteAlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import app.article.hilt.HiltFolderActivity
import com.welrenia.android.R
import app.folder.ArticleFolderViewModel
import app.folder.FullArticleItem
import app.folder.ShortArticleItem
import app.ui.binding.CoordinatorBinding
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import app.hilt.base.ArticleDetailFragment
import folder.view.FolderArticleItemView
import article.data.ArticleRepository
import livedata.Failure
import livedata.Loading
import livedata.Resource
import livedata.Success
import app.article3.ArticleListUseCase

class FolderActivity : HiltFolderActivity(), ArticleDetailFragment.ScrollListener, DeleteAlertDialog.AlertListener {

    /**
     * Set from the intent extra or from the article itself, and exposed to fragments through
     * isSurvey2.
     */
    var surveyMode = false

    var article: FullArticleItem? = null

    /**
     * Inflated on first access, which happens in onCreate through setContentView; no locking is
     * used.
     */
    private val binding: CoordinatorBinding by lazy(LazyThreadSafetyMode.NONE){
        CoordinatorBinding.inflate(layoutInflater)
    }

    /**
     * ViewModelProvider keyed on this activity hands back the same instance after a configuration
     * change, which is why loadArticles is skipped when state is restored.
     */
    private val viewModel: ArticleFolderViewModel by lazy {
        ViewModelProvider(this,
            ArticleFolderViewModel.ArticleFolderViewModelFactory(
                ArticleListUseCase(ArticleRepository.getInstance())
            )).get(ArticleFolderViewModel::class.java)
    }

    var summaryText: String? = null

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_24)
        }
    }

    override fun hasExitAnimation(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar()

        viewModel.articles.observe(this) {
            handleArticlesResult(it)
        }
        viewModel.selectedArticleId.observe(this) {
            showArticleFragment(it)
        }

        // Filled only when no full article was passed, so the full form wins if both extras are
        // present.
        var articleShort: ShortArticleItem? = null

        intent.extras?.run {
            if (get("EXTRA_ARTICLE") != null) {
                article = get("EXTRA_ARTICLE") as FullArticleItem
                surveyMode = getBoolean("EXTRA_IS_SURVEY") || article!!.isEnquete()
            } else if (get("EXTRA_ARTICLE_SHORT") != null) {
                articleShort = get("EXTRA_ARTICLE_SHORT") as ShortArticleItem
            }
        }

        article?.run {
            // When the article is the folder's own lead entry (id equals folderId), its text
            // becomes the summary. A later successful load replaces it with the first item's
            // title.
            if (id == folderId) {
                summaryText = buildSpannable(false, true).toString()
            }

            viewModel.setSelectedArticleId(id)
            if (savedInstanceState == null) {
                // Throws if the full article carries no folder id.
                viewModel.loadArticles(folderId!!)
            }
        } ?: kotlin.run {
            articleShort?.run {
                if(id == meta) {
                    summaryText = buildSpannable(false, true).toString()
                }

                viewModel.setSelectedArticleId(id)
                if(savedInstanceState == null) {
                    viewModel.loadArticles(meta)
                }
            }
        }
    }

    /**
     * Loading leaves the summary as it is and a failure clears it to an empty string. A success
     * with a null or empty list sets it to null.
     */
    private fun handleArticlesResult(resource: Resource<List<FolderArticleItemView>>) {
       when(resource) {
           is Loading -> {}
           is Success -> {
               summaryText = resource.data?.firstOrNull()?.title
           }
           is Failure -> {
               summaryText = ""
           }
       }
    }

    /**
     * Collapses the summary only when scrolling comes back to the top. For example, previous 120
     * and current 0 sets the flag to false, while previous 0 and current 0 does not.
     */
    override fun onScrolled(previous: Int, current: Int) {
        if(current == 0 && previous > current ) {
            viewModel.setFlagState(false)
        }
    }

    val isSurvey2: Boolean
        get() = surveyMode

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Expands the app bar, then replaces whatever sits in the anchor container with the detail of
     * the chosen article.
     */
    private fun showArticleFragment(id: String) {
        binding.appBar.setExpanded(true, true)
        Log.d("POSITION_SUMMARY","viewModel.getPositionOfArticle(articleId): ${viewModel.indexOfArticle(id)}")
        // Position 0 is built from the article taken from the intent when there is one. Any other
        // case is loaded by id.
        if(viewModel.indexOfArticle(id) == 0 && article != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.anchor, ArticleDetailFragment.FACTORY.createForArticle(article))
                .commit()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.anchor, ArticleDetailFragment.FACTORY.createForId(id))
                .commit()
        }
    }

    /**
     * This activity is the dialog's listener, so dismissing the dialog calls back into
     * onAlertDismissed.
     */
    override fun onNotificationReceived(idAlert: String, message: String) {
        DeleteAlertDialog(idAlert, message, this)
            .show(supportFragmentManager, "AlertLaunchedDialog")
    }

    /**
     * Opens the value screen for the alert's id, with the other two arguments left empty.
     */
    override fun onAlertDismissed(idAlert: String) {
        startActivity(ValueActivity.createIntent(this, idAlert, "", ""))
    }

    companion object {
        /**
         * The full article goes under EXTRA_ARTICLE, which onCreate checks before
         * EXTRA_ARTICLE_SHORT.
         */
        fun createIntent(context: Context, itemView: FullArticleItem): Intent {
            val intent = Intent(context, FolderActivity::class.java)
            intent.putExtra("EXTRA_ARTICLE", itemView)
            return intent
        }

        fun createShortIntent(context: Context, itemView: ShortArticleItem): Intent {
            val intent = Intent(context, FolderActivity::class.java)
            intent.putExtra("EXTRA_ARTICLE_SHORT", itemView)
            return intent
        }


    }
}
