/*
 * Inflates a video module layout and fills its stories_container with click-handler rows for the
 * first two stream items. When the list is null or empty, the view hides itself.
 */
package com.welrenia.android.video.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.click.ItemClickHandler
import com.welrenia.android.app.common.model.StreamItem
import article.ArticleListener

/**
 * There is no single-argument constructor, so code that creates this view must supply attrs, which
 * may be null.
 */
class VideoStoryListView constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(com.welrenia.android.R.layout.module_home_video_set, this, true)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Each row gets its item and the listener, and rows are appended to the container in list
     * order.
     */
    fun setStories(videos: List<StreamItem>?, listener: ArticleListener?) {
        if (!videos.isNullOrEmpty()) {
            visibility = View.VISIBLE

            // Only the first two videos are shown
            var index = 0
            for (item in videos) {
                if (index < 2) {
                    val i = ItemClickHandler(context)
                    i.setViewModel(item)
                    i.setListener(listener)

                    // Only the second row is marked as last, so a single-item list leaves its only
                    // row unmarked.
                    if (index == 1) {
                        i.markAsLast()
                    }

                    // If the container is not found, the row is still counted but never added to
                    // the view.
                    findViewById<LinearLayout>(com.welrenia.android.R.id.stories_container)?.let {
                        it.addView(i)
                    }
                    index++
                } else break
            }
        } else {
            // Covers both a null list and an empty one.
            visibility = View.GONE
        }
    }
}
