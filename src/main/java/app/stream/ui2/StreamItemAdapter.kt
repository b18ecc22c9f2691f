/*
 * Binds stream items into a list with sticky headers: the base adapter draws the rows, and this
 * class adds header ids, header views and click handling for raw material items. getHeaderId fills
 * titleCache as it runs, and onBindHeaderViewHolder reads titles back by position. replaceItems
 * may append an ad item and empties the cache.
 */
package app.stream.ui2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.market.tabs.BaseStreamAdapter
import app.market.tabs.BaseStreamAdapter.StreamViewHolder
import app.stream.ad.AdStreamItem
import app.stream.view.SimpleTextView
import app.util.SessionChecks
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import app.stream.view2.TextStreamView as HeaderItemBaseView
import com.welrenia.android.rawmaterial.presentation.model.RawMaterialItemModel
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter as HeaderProvider

class StreamItemAdapter(context: Context, private val listener: ItemClickListener?) :
    BaseStreamAdapter(context), HeaderProvider<StreamViewHolder> {
    /**
     * Maps the first position of each header title to that title, and is cleared whenever the list
     * is replaced.
     */
    private val titleCache: MutableMap<Int, String?> = HashMap()

    interface ItemClickListener {
        fun onItemClick(item: StreamItem)
    }

    /**
     * onBindHeaderViewHolder casts this view to TextStreamView, so the two must stay compatible.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup): StreamViewHolder {
        return StreamViewHolder(SimpleTextView(parent.context))
    }

    // Items sharing a header title get the position where that title was first cached as header id
    override fun getHeaderId(position: Int): Long {
        if (position < items.size - 1) {
            val title = items[position]
            // Example: titles A, A, B at positions 0, 1, 2 give ids 0, 0, 2.
            if (title.getType() === StreamItemType.RAW_MATERIAL_ITEM) {
                val newTitle: String = (title as RawMaterialItemModel).getHeaderTitle()
                // Empty titles get -1 and are never cached.
                if (newTitle.isEmpty()) {
                    return -1
                }
                for ((key, oldTitle) in titleCache) {
                    if (newTitle == oldTitle) {
                        return key.toLong()
                    }
                }
                // A header only gets a title once this runs for its position.
                titleCache[position] = newTitle
                return position.toLong()
            }
            // Other items before the last one share id 0.
            return 0
        }
        return -1
    }

    override fun onBindViewHolder(holder: StreamViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        if (item.getType() === StreamItemType.RAW_MATERIAL_ITEM) {
            holder.itemView.setOnClickListener { v: View? ->
                if (listener != null) {
                    listener.onItemClick(item)
                }
            }
        }
    }

    override fun replaceItems(streamItemList: List<StreamItem>) {
        super.replaceItems(streamItemList)
        // The appended ad item takes the last position, which getHeaderId gives -1.
        if (SessionChecks.isLoggedOut()) {
            items.add(AdStreamItem())
        }
        titleCache.clear()
        notifyDataSetChanged()
    }

    /**
     * Positions with no cached title show an empty string.
     */
    override fun onBindHeaderViewHolder(holder: StreamViewHolder, position: Int) {
        (holder.itemView as HeaderItemBaseView).setView(titleCache[position] ?: "")
    }
}
