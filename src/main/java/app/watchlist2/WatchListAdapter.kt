/*
 * Extends BaseStreamAdapter so that taps on watch list rows reach an optional listener. Binding
 * attaches a click handler only to rows of type WATCH_LIST_ITEM. On a tap, onClick hands off to
 * dispatchClick, which reads the holder's current position and passes the item there to the
 * listener.
 */
package app.watchlist2

import android.content.Context
import android.view.View
import app.market.tabs.BaseStreamAdapter
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType

class WatchListAdapter(val context:Context,
                       val listener: OnItemClickListener?) : BaseStreamAdapter(context) {

    interface OnItemClickListener {
        fun onWatchListItemClick(item: StreamItem)
    }

    override fun onBindViewHolder(holder: StreamViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (items[position].type === StreamItemType.WATCH_LIST_ITEM) {
            holder.itemView.setOnClickListener { v: View -> onClick(holder,v) }
        }
    }

    fun onClick(holder: StreamViewHolder, v: View){
        dispatchClick(holder,v)
    }

    fun dispatchClick(holder: StreamViewHolder,v:View) {
        val position = holder.adapterPosition
        // A negative adapterPosition means the holder no longer maps to a row, so the tap is
        // dropped.
        if (position < 0) return
        listener?.onWatchListItemClick(items[position])
    }

    override fun replaceItems(streamItemList: List<StreamItem>) {
        super.replaceItems(streamItemList)
        // Redraws every row after the base class has stored the new list.
        notifyDataSetChanged()
    }

}
