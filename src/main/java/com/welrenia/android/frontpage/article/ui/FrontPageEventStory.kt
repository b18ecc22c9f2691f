/*
 * Displays one event story as an image with a styled title, sized relative to an available height.
 * init inflates the layout and caches the image and title views. setStreamItem binds an item and
 * its click. Clicks reach the Listener, if one is set, through onStoryClicked. updateLayoutParams
 * can be called separately to resize the view.
 */
package com.welrenia.android.frontpage.article.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import app.util.ImageLoader
import app.util.ImageRatio
import app.advice.StoryEventItemModel

class FrontPageEventStory(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var imageView: ImageView? = null
    private var titleView: AppCompatTextView? = null
    /**
     * Nullable; clicks made while it is null do nothing.
     */
    var listener: Listener? = null

    init {
        inflateLayout()
        bindViews()
    }

    private fun onStoryClicked(streamItem: StoryEventItemModel) {
        listener?.onStoryClick(streamItem)
    }

    fun bindViews() {
        imageView = findViewById(R.id.event_stroy_image)
        titleView = findViewById(R.id.event_story_title)
    }

    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_front_page_event_story, this, true)
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }

    /**
     * In compact mode the view takes 1/2.5 of the available height (wrapping its
     * content when that height is unknown), otherwise 1/1.5 of it.
     */
    fun updateLayoutParams(isCompact: Boolean, availableHeight: Int) {
        // With availableHeight 1000, compact gives 400 px and non-compact gives 666 px, since
        // toInt truncates. The non-compact branch has no unknown-height fallback, so 0 there
        // yields a height of 0.
        layoutParams =
            if (isCompact) {
                if (availableHeight > 0) {
                    LinearLayout.LayoutParams(
                        MATCH_PARENT,
                        (availableHeight / 2.5).toInt()
                    )
                } else {
                    LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                }
            } else {
                LinearLayout.LayoutParams(
                    MATCH_PARENT,
                    (availableHeight / 1.5).toInt()
                )
            }
    }

    fun setStreamItem(streamItem: StoryEventItemModel) {
        // The image and title views must already be bound by init; the !! throws if the layout
        // lacks either view.
        titleView!!.text = streamItem.buildStyledTitle(true, false)
        ImageLoader.load(
            imageView!!,
            streamItem.getImage(),
            ImageRatio.RATIO_16_9_1280
        )
        // This replaces any earlier click handler, so rebinding points clicks at the newest item.
        setOnClickListener {
            onStoryClicked(streamItem)
        }
    }

    interface Listener {
        fun onStoryClick(item: StreamItem)
    }
}
