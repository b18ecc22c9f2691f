/*
 * Builds a vertical row in code from two text views and a hairline divider, and reports taps to an
 * ArticleListener. setViewModel keeps the item a tap reports and setListener keeps the listener; a
 * tap does nothing until both are set.
 */
package app.click

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.model.video.VideoViewModel
import app.video4.VideoItemModel
import article.ArticleListener
import com.welrenia.android.app.common.model.StreamItem

/**
 * A video row of a short list: its title and time; a tap tells the listener. The last row of the
 * list has no divider below it.
 */
class ItemClickHandler(context: Context) : LinearLayout(context) {

    private val titleView = TextView(context)
    private val timeView = TextView(context)
    private val divider = View(context)
    private var listener: ArticleListener? = null
    private var item: StreamItem? = null

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(timeView)
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, 1))
        setOnClickListener { item?.let { listener?.onVideoClick(it) } }
    }

    fun setViewModel(item: StreamItem) {
        this.item = item
        // Only these two item types fill the texts. Any other StreamItem is still kept for taps
        // but leaves the old texts in place.
        when (item) {
            is VideoViewModel -> {
                titleView.text = item.title
                timeView.text = item.timeLabel
            }
            is VideoItemModel -> {
                titleView.text = item.title
                timeView.text = item.getFormattedTime()
            }
        }
    }

    fun setListener(listener: ArticleListener?) {
        this.listener = listener
    }

    fun markAsLast() {
        divider.visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun onItemClick(owner: ItemClickHandler, item: VideoItemModel, view: View) {
            owner.listener?.onVideoClick(item)
        }
    }
}
