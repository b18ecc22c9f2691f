/*
 * Adapts a list of watch lists to rows that show each name, and reports the tapped one through the
 * callback given to the constructor. Each holder keeps the item it last bound, so its click
 * listener passes that item on.
 */
package app.addvalue.di

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import watchlist.WatchList
import com.welrenia.android.R

class StreamAdapter(val onItemClick: (WatchList) -> Unit): RecyclerView.Adapter<StreamAdapter.StreamViewHolder>() {
    /**
     * Nullable list: getItemCount reports 0 for null, so no bind runs against it.
     */
    private var items: List<WatchList>? = emptyList()

    class StreamViewHolder(itemView: View, val onItemClick: (WatchList) -> Unit): RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // Null until the first bind, so a tap before then does nothing.
                selected?.let {
                    onItemClick.invoke(it)
                }
            }
        }

        private var titleView: TextView? = null
        var selected: WatchList? = null

        fun bind(item: WatchList) {
            selected = item
            titleView = itemView.findViewById(R.id.title)
            titleView!!.text = item.name
        }
    }

    override fun onBindViewHolder(holder: StreamViewHolder, position: Int) = holder.bind(items!![position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreamViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.addvalue_listview_item,
                parent, false)
        return StreamViewHolder(view, onItemClick)
    }

    fun setItems(items : List<WatchList>?) {
        this.items = items
    }

    override fun getItemCount(): Int = items?.size ?: 0

}
