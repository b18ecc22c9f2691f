/*
 * Shows watch list detail rows through BaseStreamAdapter and keeps them sorted by the chosen
 * WatchListSort key. replaceItems sorts each new list, while setSortOrder re-sorts the current
 * list and redraws it. Detail rows forward taps to listener and pass detailListener to their
 * WatchListItemView, and ADD_ITEM rows pass addListener to their ActionView.
 */
package app.watchlist2

import android.content.Context
import android.view.View
import app.market.tabs.BaseStreamAdapter
import sort.WatchListSort
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import watchlist2.QuoteWatchListItem
import watchlist3.ActionView
import watchlist3.ActionView.ActionListener
import watchlist3.WatchListItemView
import watchlist3.WatchListItemView.WatchListItemListener

class WatchListDetailAdapter(
    val context:Context,
    val listener: OnDetailItemClickListener?,
    val detailListener: WatchListItemListener?,
    val addListener: ActionListener?
) : BaseStreamAdapter(context) {

    interface OnDetailItemClickListener {
        fun onDetailItemClick(item: StreamItem)
    }

    @JvmField
    var sortOrder = WatchListSort.ALPHA

    /**
     * Sorts items in place without redrawing, so each caller decides whether to notify the view.
     */
    private fun sortItems() {
        when (sortOrder) {
            WatchListSort.ALPHA -> items.sortWith(AlphaComparator())
            WatchListSort.VALUE -> items.sortWith(ValueComparator())
            WatchListSort.VARIATION -> items.sortWith(VariationComparator())
            WatchListSort.VOLUME -> items.sortWith(VolumeComparator())
            WatchListSort.ROTATION -> items.sortWith(RotationComparator())
        }
    }

    override fun onBindViewHolder(holder: StreamViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        // Detail rows must be WatchListItemView and ADD_ITEM rows must be ActionView, otherwise
        // the casts below throw ClassCastException.
        if (item.type === StreamItemType.WATCH_LIST_DETAIL_ITEM) {
            // The lambda captures the item bound here rather than a position, so a tap reports
            // this exact item.
            holder.itemView.setOnClickListener { v: View? ->
                onClick(item,v)
            }
            (holder.itemView as WatchListItemView).listener = detailListener
        }
        if (item.type === StreamItemType.ADD_ITEM) {
            (holder.itemView as ActionView).listener = addListener
        }
    }

    fun onClick(item: StreamItem,v: View?) {
        dispatchClick(item, v)
    }

    fun dispatchClick(item: StreamItem,v: View?) {
        // The view argument is ignored; only the item is passed on.
        listener?.onDetailItemClick(item)
    }

    override fun replaceItems(streamItemList: List<StreamItem>) {
        super.replaceItems(streamItemList)
        // Sorting after the base class stores the list makes the new rows follow the current
        // sortOrder.
        sortItems()
    }

    fun setSortOrder(sortOrder: WatchListSort) {
        this.sortOrder = sortOrder
        sortItems()
        // Redraws every row, since any of them may have moved.
        notifyDataSetChanged()
    }

    // Only watch list detail items are ordered; any other pair compares as equal.
    class AlphaComparator : Comparator<StreamItem> {
        override fun compare(o1: StreamItem, o2: StreamItem): Int {
            return if (o1.type === StreamItemType.WATCH_LIST_DETAIL_ITEM && o2.type === StreamItemType.WATCH_LIST_DETAIL_ITEM) {
                // Names are compared ignoring case rather than with String.compareTo.
                String.CASE_INSENSITIVE_ORDER.compare((o1 as QuoteWatchListItem).name, (o2 as QuoteWatchListItem).name)
            } else {
                0
            }
        }
    }

    /**
     * Sorts detail rows by value in ascending order, for example 5.0 before 12.3; other pairs
     * compare as equal.
     */
    class ValueComparator : Comparator<StreamItem> {
        override fun compare(o1: StreamItem, o2: StreamItem): Int {
            return if (o1.type === StreamItemType.WATCH_LIST_DETAIL_ITEM && o2.type === StreamItemType.WATCH_LIST_DETAIL_ITEM) {
                (o1 as QuoteWatchListItem).value.compareTo((o2 as QuoteWatchListItem).value)
            } else {
                0
            }
        }
    }

    /**
     * Sorts detail rows by volValue in ascending order; pairs with other row types compare as
     * equal.
     */
    class VolumeComparator : Comparator<StreamItem> {
        override fun compare(o1: StreamItem, o2: StreamItem): Int {
            return if (o1.type === StreamItemType.WATCH_LIST_DETAIL_ITEM && o2.type === StreamItemType.WATCH_LIST_DETAIL_ITEM) {
                (o1 as QuoteWatchListItem).volValue.compareTo((o2 as QuoteWatchListItem).volValue)
            } else {
                0
            }
        }
    }

    /**
     * Sorts by variation in ascending order, so negative variations come first, for example -3
     * before 1.
     */
    class VariationComparator : Comparator<StreamItem> {
        override fun compare(o1: StreamItem, o2: StreamItem): Int {
            return if (o1.type === StreamItemType.WATCH_LIST_DETAIL_ITEM && o2.type === StreamItemType.WATCH_LIST_DETAIL_ITEM) {
                (o1 as QuoteWatchListItem).variation.compareTo((o2 as QuoteWatchListItem).variation)
            } else {
                0
            }
        }
    }

    /**
     * Sorts by variationValue in ascending order, a field that VariationComparator does not use.
     */
    class RotationComparator : Comparator<StreamItem> {
        override fun compare(o1: StreamItem, o2: StreamItem): Int {
            return if (o1.type === StreamItemType.WATCH_LIST_DETAIL_ITEM && o2.type === StreamItemType.WATCH_LIST_DETAIL_ITEM) {
                (o1 as QuoteWatchListItem).variationValue
                    .compareTo((o2 as QuoteWatchListItem).variationValue)
            } else {
                0
            }
        }
    }

}
