/*
 * Displays a list of PortfolioHeader entries, one row each showing the entry's name, and reports
 * row taps to a callback supplied at construction. onCreateViewHolder inflates the row and passes
 * the callback into each holder. onBindViewHolder stores the current entry in the holder. The
 * holder's click listener reads that stored entry at click time.
 */
package app.addvalue.di

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.portfolio2.PortfolioHeader
import com.welrenia.android.R

class WatchListAdapter(
    private val onItemClick: (PortfolioHeader) -> Unit
): RecyclerView.Adapter<WatchListAdapter.ItemViewHolder>() {

    /**
     * Callers assign the list directly; a null list gives a count of zero.
     */
    var items: List<PortfolioHeader>? = emptyList()

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Holders are reused across positions, so bind replaces the stored item and later taps
        // report this row's entry.
        holder.bind(items!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_watch_list, parent, false)
        return ItemViewHolder(view, onItemClick)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }


    class ItemViewHolder(itemView: View,
                         val onItemClick: (PortfolioHeader) -> Unit): RecyclerView.ViewHolder(itemView)  {
        var item: PortfolioHeader? = null
        var titleView: TextView? = null

        init {
            // Registered once per holder, so rebinding changes only the reported item, not the
            // listener.
            itemView.setOnClickListener {
                dispatchClick(this, it)
            }
        }

        fun bind(ptf: PortfolioHeader) {
            item = ptf
            titleView = itemView.findViewById(R.id.title_view)
            titleView!!.text = ptf.name
        }

        companion object {

            // Clicks before the first bind carry no item and are ignored
            fun dispatchClick(holder: ItemViewHolder, view: View) {
                if (null != holder.item) {
                    holder.onItemClick.invoke(holder.item!!)
                }
            }

        }


    }


}
