/*
 * Opens the detail fragment for one article, taking either a full item parcelled in the intent or
 * only its id. The two companion factories build those intents, and the fragment is added only on
 * first creation.
 */
package com.welrenia.android.article.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.article.hilt.HiltArticleActivity
import app.folder.FullArticleItem
import app.hilt.base.ArticleDetailFragment
import com.welrenia.android.R

/**
 * A legacy article on its own screen (ArticleDetailFragment), given by its id or as a full item.
 */
class ArticleActivity : HiltArticleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_story_detail)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            val article = intent.getParcelableExtra<FullArticleItem>(EXTRA_ARTICLE)
            // A full item wins over an id; with neither, an empty id is passed on.
            val fragment = if (article != null) ArticleDetailFragment.createForArticle(article)
                else ArticleDetailFragment.createForId(intent.getStringExtra(EXTRA_ARTICLE_ID) ?: "")
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow simply finishes this screen rather than navigating to a parent.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Both keys are private, so intents for this screen are built by the factory methods
         * below.
         */
        private const val EXTRA_ARTICLE_ID = "EXTRA_ARTICLE_ID"
        private const val EXTRA_ARTICLE = "EXTRA_ARTICLE"

        fun createIdIntent(context: Context, articleId: String): Intent =
            Intent(context, ArticleActivity::class.java).putExtra(EXTRA_ARTICLE_ID, articleId)

        fun createFullViewIntent(context: Context, article: FullArticleItem): Intent =
            Intent(context, ArticleActivity::class.java).putExtra(EXTRA_ARTICLE, article)
    }
}
