/*
 * Inflates a container and, on populateArticles, adds a VideoArticleView for each of the first two
 * items to its alert_articles list, hiding itself when there is nothing to show.
 */
package com.welrenia.android.video.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import article.ArticleListener
import article.VideoArticleView

/**
 * Shows at most the first two video articles of a list, stacked vertically.
 */
class VideoListArticleView(
    context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.video_article_list_view, this, true)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Null or empty input sets GONE. Each call appends rows without clearing alert_articles.
     */
    fun populateArticles(articles: List<StreamItem>?, listener: ArticleListener?) {
        if(articles != null && articles.isNotEmpty()) {
            this.visibility = View.VISIBLE
            // For three items, indices 0 and 1 get views, index 1 is marked last, and the loop
            // breaks at 2. A single item is never marked last.
            for((i, article) in articles.withIndex()) {
                if(i < 2) {
                    val articleView = VideoArticleView(this.context)
                    articleView.setViewModel(article)
                    articleView.setListener(listener)
                    if(i == 1) {
                        articleView.markAsLast()
                    }
                    findViewById<LinearLayout>(R.id.alert_articles).addView(articleView)

                } else {
                    break
                }
            }
        } else {
            this.visibility = View.GONE
        }
    }
}
