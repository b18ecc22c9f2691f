/*
 * Shows stream items with sticky date headers, and renders null entries as indeterminate progress
 * rows. getHeaderId groups bookmark items by calendar day, compared as yyyyMMdd strings. It
 * records the first position seen for each day, with that item's time, in dateHeaderIds.
 * onBindHeaderViewHolder reads the same map to show either the today string or a formatted date.
 * replaceItems clears the map, because its keys are positions in the old list.
 */
package app.stream6

import android.content.Context
import android.text.format.DateUtils
import android.util.SparseArray
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter as HeaderProvider
import app.market.tabs.BaseStreamAdapter
import app.stream.view.SimpleTextView
import app.stream7.BookmarkStreamItem
import app.util.formatDate
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import app.stream.view2.TextStreamView as HeaderItemBaseView
import com.welrenia.android.R

class BookmarkStreamAdapter(context: Context, private val clickListener: ItemClickListener) :
    BaseStreamAdapter(context), HeaderProvider<BaseStreamAdapter.SimpleViewHolder> {

    private val context5 = context
    /**
     * Key is the position of the first item that requested a header for its day. Value is that
     * item's timestamp in the form formatDate accepts.
     */
    private val dateHeaderIds = SparseArray<Long>()

    override fun getHeaderId(position: Int): Long {
        // Positions past the end of items get the default header id.
        return if (position < items.size) {
            when (val item = items[position]) {
                null -> {
                    RecyclerView.NO_ID
                }
                else -> {
                    // Only BOOKMARK items are grouped. Progress rows and other types return NO_ID,
                    // so they get no header.
                    if (item.type != StreamItemType.BOOKMARK) {
                        return RecyclerView.NO_ID
                    }

                    // The cast relies on BOOKMARK items being BookmarkStreamItem instances.
                    val currentDate = (item as BookmarkStreamItem).time.formatDate("yyyyMMdd", null)

                    // Linear scan over the stored days, so each lookup grows with the number of
                    // distinct days. Example: items at positions 0 and 1 share a day. Position 0
                    // is stored under key 0, and position 1 then matches it and returns 0.
                    for (i in 0 until dateHeaderIds.size()) {
                        val date = dateHeaderIds[dateHeaderIds.keyAt(i)]!!.formatDate("yyyyMMdd", null)

                        if (currentDate == date) {
                            return dateHeaderIds.keyAt(i).toLong()
                        }
                    }

                    dateHeaderIds.put(position, item.time)

                    return DEFAULT_HEADER_ID
                }
            }
        } else DEFAULT_HEADER_ID
    }

    override fun onBindViewHolder(holder: StreamViewHolder, position: Int) {
        // Progress rows are neither bound by the base adapter nor made clickable.
        if (getItemViewType(position) != PROGRESS_ITEM_VIEW_TYPE) {
            super.onBindViewHolder(holder, position)

            holder.itemView.setOnClickListener {
                // The position is read at click time so moved rows report their current index.
                // NO_POSITION means the row is being removed, so the click is ignored.
                val clickedPosition = holder.adapterPosition
                if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = items[clickedPosition]
                clickListener.onItemClick(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreamViewHolder = when (viewType) {
        PROGRESS_ITEM_VIEW_TYPE -> StreamViewHolder(ProgressBar(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            isIndeterminate = true
        })
        else -> super.onCreateViewHolder(parent, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        // A null entry in items marks a progress placeholder.
        return if (items[position] != null) super.getItemViewType(position)
        else PROGRESS_ITEM_VIEW_TYPE
    }


    override fun replaceItems(streamItemList: List<StreamItem?>) {
        super.replaceItems(streamItemList)

        // Clearing after the replace makes header ids rebuild from the new positions on the next
        // getHeaderId calls.
        dateHeaderIds.clear()
    }

    override fun onBindHeaderViewHolder(viewHolder: SimpleViewHolder, position: Int) {
        // Text is set only for positions stored as the first item of a day. Nothing is set for
        // other positions.
        dateHeaderIds[position]?.let {
            if (DateUtils.isToday(it)) {
                (viewHolder.itemView as HeaderItemBaseView).setView(context5.getString(R.string.today))
            } else {
                (viewHolder.itemView as HeaderItemBaseView).setView(dateHeaderIds[position]!!.formatDate("EEEE dd MMMM", null))
            }
        }
    }

    /**
     * The header view is cast to HeaderItemBaseView when bound, so this SimpleTextView must be of
     * that type.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup): SimpleViewHolder {
        return SimpleViewHolder(SimpleTextView(parent.context))
    }

    companion object {
        const val PROGRESS_ITEM_VIEW_TYPE = 300
        const val DEFAULT_HEADER_ID: Long = 0
    }
}
