/*
 * Extends the shared stream adapter for search results shown under a single sticky header. Every
 * position returns the same header id, so one header spans the whole list, titled with the
 * top-search string in upper case. After the base binding, search items and the remove-history row
 * forward clicks to the optional SearchListener.
 */
package app.stream.adapter2

import android.content.Context
import android.view.ViewGroup
import app.market.tabs.BaseStreamAdapter
import app.market.tabs.BaseStreamAdapter.StreamViewHolder
import app.stream.view.SimpleTextView
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import app.stream.view2.TextStreamView as HeaderItemBaseView
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter as HeaderProvider
import search4.SearchItemModel
import java.util.Locale
import com.welrenia.android.R

class SearchStreamAdapter(
    private val context: Context,
    private val listener: SearchListener?
) : BaseStreamAdapter(context), HeaderProvider<StreamViewHolder> {

    // Dữ liệu cục bộ cho search
    private val recentItems: ArrayList<SearchItemModel> = ArrayList()
    private val suggestedItems: ArrayList<SearchItemModel> = ArrayList()

    /**
     * Callbacks for the two clickable row types; the adapter calls them only when a listener was
     * given.
     */
    interface SearchListener {
        fun onSearchItemClicked(item: StreamItem)
        fun onRemoveHistoryClicked()
    }

    /**
     * Rows of other types get no listener from this method.
     */
    override fun onBindViewHolder(holder: StreamViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val item = items[position]
        if (item.type == StreamItemType.SEARCH_ITEM) {
            holder.itemView.setOnClickListener { onSearchItemClicked(item) }
        } else if (item.type == StreamItemType.REMOVE_HISTORY_SEARCH) {
            holder.itemView.setOnClickListener { onRemoveHistoryClicked() }
        }
    }

    // --- Header ---
    override fun getHeaderId(position: Int): Long {
        // 99100L: mã riêng cho header phần tìm kiếm
        return 99100L
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): StreamViewHolder {
        val textStreamViewContainer = SimpleTextView(parent.context)
        return StreamViewHolder(textStreamViewContainer)
    }

    /**
     * The position is ignored, because the header text is the same everywhere.
     */
    override fun onBindHeaderViewHolder(viewholder: StreamViewHolder, position: Int) {
        (viewholder.itemView as HeaderItemBaseView).setView(getHeaderTitle())
    }

    fun getHeaderTitle(): String {
        // Upper-casing uses the default locale, so letters such as i can map differently from one
        // locale to another.
        return context.getString(R.string.search_top_search).uppercase(Locale.getDefault())
    }

    // --- Click handlers ---
    private fun onSearchItemClicked(item: StreamItem) {
        listener?.onSearchItemClicked(item)
    }

    private fun onRemoveHistoryClicked() {
        listener?.onRemoveHistoryClicked()
    }
}
