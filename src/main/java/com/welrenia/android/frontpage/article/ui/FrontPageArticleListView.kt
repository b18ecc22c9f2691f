/*
 * Renders up to three stream items as a titled block: one folder-style main article followed by up
 * to two plain secondary articles. init inflates the layout and caches the title and container
 * views. setStreamList rebuilds the child views, and every click, main or secondary, is forwarded
 * to the same ItemClickListener.
 */
package com.welrenia.android.frontpage.article.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import app.story.view.FolderStreamItemView
import app.story.view.StreamItemView

class FrontPageArticleListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
) : FrameLayout(context, attrs, defStyleAttr),
    ArticleListView,
    FolderStreamItemView.FolderItemListener {

    private var listener: ArticleListView.ItemClickListener? = null
    private var titleView: TextView? = null
    private var container: LinearLayout? = null

    init {
        inflateLayout()
        bindViews()
    }

    private fun onMainArticleClicked(item: StreamItem) {
        listener?.onItemClick(item)
    }

    private fun onSecondaryArticleClicked(item: StreamItem) {
        listener?.onItemClick(item)
    }

    private fun setMainArticle(item: StreamItem) {
        val streamItemView = FolderStreamItemView(context)
        streamItemView.setViewModel(item)
        streamItemView.setOnClickListener { onMainArticleClicked(item) }
        streamItemView.listener = this@FrontPageArticleListView
        // A null container, meaning the layout lacks the id, drops the view without error.
        container?.addView(streamItemView)
    }

    fun addSecondaryArticle(item: StreamItem) {
        val streamItemView = StreamItemView(context)
        streamItemView.setViewModel(item)
        streamItemView.setOnClickListener { onSecondaryArticleClicked(item) }
        container?.addView(streamItemView)
    }

    fun bindViews() {
        titleView = findViewById(R.id.frame_zero_title)
        container = findViewById(R.id.frame_zero_article_container)
    }

    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_frame_zero_article, this, true)
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }

    override fun setListener(listener: ArticleListView.ItemClickListener) {
        this.listener = listener
    }

    /**
     * A null list leaves the view untouched. An empty list hides it. Otherwise the children are
     * rebuilt; for example, 5 items give index 0 as the main article, indexes 1 and 2 as secondary
     * articles, and indexes 3 and 4 are ignored.
     */
    override fun setStreamList(list: List<StreamItem>?) {
        list?.let {
            visibility = if (it.isEmpty()) {
                GONE
            } else {
                // Clearing first keeps repeated calls from stacking old article views.
                container!!.removeAllViews()
                it.forEachIndexed { index, streamItem ->
                    when (index) {
                        0 -> setMainArticle(streamItem)
                        1, 2 -> addSecondaryArticle(streamItem)
                    }
                }
                View.VISIBLE
            }

        }
    }

    override fun setTitle(title: String) {
        // Requires the inflated layout to contain the title view, or this throws.
        titleView!!.text = title
    }
}
