/*
 * Adapts stream items for a list, giving video items sticky date headers and sending video clicks
 * to an optional listener. getHeaderId groups videos by day and records the first position seen
 * for each day in dateByPosition. That position becomes the header id, and onBindHeaderViewHolder
 * uses it to look up the day's millis and show "today" or a dd/MM/yyyy date. replaceItems clears
 * the map so stale positions from an earlier list are never reused. A header only gets text if
 * getHeaderId has already recorded its position.
 */
package app.click2

import android.content.Context
import android.text.format.DateUtils
import android.util.SparseArray
import android.view.ViewGroup
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter as HeaderProvider
import helpers.ListHelper
import app.stream.view2.TextStreamView as HeaderItemBaseView
import app.market.tabs.BaseStreamAdapter.ItemClickListener as ArticleListener
import app.model.video.VideoViewModel
import app.market.tabs.BaseStreamAdapter
import app.market.tabs.BaseStreamAdapter.SimpleViewHolder
import app.market.tabs.BaseStreamAdapter.StreamViewHolder
import app.util.DateUtils2 as DateFormatUtils
import app.stream.view.SimpleTextView
import com.welrenia.android.R

class VideoStreamAdapter(
    context: Context,
    private val listener: ArticleListener?
) : BaseStreamAdapter(context), HeaderProvider<SimpleViewHolder> {

    private var headersShown = false
    private val context: Context = context
    /**
     * Keys are the position of the first video seen for a day, and values are its publication
     * millis. It is filled lazily by getHeaderId, and onBindHeaderViewHolder reads it by position.
     */
    private val dateByPosition = SparseArray<Long>()

    // Videos of the same day share a header whose id is the position stored for that day.
    override fun getHeaderId(position: Int): Long {
        // Positions at or past the end of items get header id 0.
        if (position < items.size) {
            val streamItem = items[position]
            if (streamItem?.type !== StreamItemType.VIDEO) {
                return -1
            }
            val videoViewModel = streamItem as VideoViewModel
            val videoDate = videoViewModel.formattedDate
            if (dateByPosition.size() == 0) {
                dateByPosition.put(position, videoViewModel.publicationMillis)
                return position.toLong()
            } else {
                // This is a linear scan over the recorded days. It compares this video's
                // formattedDate with each stored millis rendered as dd/MM/yyyy, so it only matches
                // if formattedDate uses that same form. For example, if videos at positions 3 and
                // 5 fall on the same day, position 5 returns 3 and both share one header.
                var i = 0
                val size = dateByPosition.size()
                while (i < size) {
                    val key = dateByPosition.keyAt(i)
                    val value = dateByPosition[key]
                    if (videoDate == DateFormatUtils.formatDate(value, "dd/MM/yyyy", null)) {
                        return key.toLong()
                    }
                    i++
                }
                // A day not yet seen is keyed by this position. That makes the returned id equal
                // to the map key the header binder reads.
                dateByPosition.put(position, videoViewModel.publicationMillis)
                return position.toLong()
            }
        }
        return 0
    }

    override fun onBindViewHolder(holder: StreamViewHolder, position: Int) {
        // Only VIDEO items get a click listener here. Other item types keep whatever the base
        // adapter binds.
        super.onBindViewHolder(holder, position)
        val streamItem = items[position]
        if (streamItem.type === StreamItemType.VIDEO) {
            holder.itemView.setOnClickListener {
                onVideoItemClick(holder)
            }
        }
    }

    override fun replaceItems(streamItemList: List<StreamItem>) {
        super.replaceItems(streamItemList)
        ListHelper.normalize(items)
        headersShown = false
        // Positions recorded for the old list are dropped, since they no longer point to the same
        // items.
        dateByPosition.clear()
    }

    override fun onBindHeaderViewHolder(holder: SimpleViewHolder, position: Int) {
        // Here position is the header id from getHeaderId, not an item position. An unrecorded id
        // gives null and leaves the header view untouched.
        val time = dateByPosition[position]
        if (time != null) {
            val headerText: String
            // isToday checks the millis against the current day on the device clock. Both branches
            // indent the text with four spaces.
            if (DateUtils.isToday(time)) {
                headerText = StringBuilder()
                    .append("    ")
                    .append(context.getString(R.string.video_today))
                    .toString()
                (holder.itemView as HeaderItemBaseView).setView(headerText)
            } else {
                headerText = StringBuilder()
                    .append("    ")
                    .append(DateFormatUtils.formatDate(time, "dd/MM/yyyy", null))
                    .toString()
                (holder.itemView as HeaderItemBaseView).setView(headerText)
            }
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): SimpleViewHolder {
        // The binder casts this view to HeaderItemBaseView.
        val view = SimpleTextView(parent.context)
        return SimpleViewHolder(view)
    }

    fun onVideoItemClick(holder: StreamViewHolder) {
        if (listener != null) {
            val clickedPosition = holder.adapterPosition
            // A negative adapterPosition means the holder is no longer tied to an item, for
            // example after removal, so the click is ignored.
            if (clickedPosition < 0) return
            val streamItem = items[clickedPosition]
            listener.onItemClick(streamItem)
        }
    }
}
