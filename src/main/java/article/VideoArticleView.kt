/*
 * Builds its three children in code, and setViewModel binds texts from either a RichStreamItem or
 * a VideoViewModel. The click handler routes by type at tap time: a VideoViewModel goes to
 * onVideoClick and any other item to onItemClick. Before setViewModel, or without a listener, a
 * tap does nothing.
 */
package article

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.model.video.VideoViewModel
import app.stream.model2.RichStreamItem
import com.welrenia.android.app.common.model.StreamItem

/**
 * An article or video row under a video: its title and summary; a tap tells the listener (a video
 * as a video). The last row of the list has no divider below it.
 */
class VideoArticleView(context: Context) : LinearLayout(context) {

    private val titleView = TextView(context)
    private val summaryView = TextView(context)
    private val divider = View(context)
    private var listener: ArticleListener? = null
    private var item: StreamItem? = null

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(summaryView)
        // One pixel high and full width. markAsLast sets it GONE, which also frees its height;
        // nothing in this class makes it visible again.
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, 1))
        // The item and listener are read when the tap happens, so later setters redirect taps
        // without registering a new handler.
        setOnClickListener { item?.let { if (it is VideoViewModel) listener?.onVideoClick(it) else listener?.onItemClick(it) } }
    }

    fun setViewModel(item: StreamItem) {
        this.item = item
        if (item is RichStreamItem) {
            titleView.text = item.label
            summaryView.text = item.subtitle
        } else if (item is VideoViewModel) {
            titleView.text = item.title
            summaryView.text = item.description
        }
    }

    fun setListener(listener: ArticleListener?) {
        this.listener = listener
    }

    fun markAsLast() {
        divider.visibility = View.GONE
    }
}
