/*
 * Extends the shared stream adapter with click handling and a sticky header for market results.
 * After the base binding, search items and the more-results row forward clicks to the optional
 * MarketStreamListener, and with a null listener clicks do nothing. Rows of view type 200 share
 * header id 0, and every other row returns -1. The header always shows the VALUE label, whichever
 * row it belongs to.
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
import listener.MarketStreamListener
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter as HeaderProvider
import com.welrenia.android.R

class MarketStreamAdapter(
    private val context: Context,
    private val listener: MarketStreamListener?
) : BaseStreamAdapter(context), HeaderProvider<StreamViewHolder> {

    override fun onBindViewHolder(holder: StreamViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val item = items[position]
        if (item.type == StreamItemType.SEARCH_ITEM) {
            // Only these two item types get a listener in this method.
            holder.itemView.setOnClickListener { onSearchItemClicked(item) }
        } else if (item.type == StreamItemType.MORE_RESULT_SEARCH) {
            holder.itemView.setOnClickListener { onMoreResultClicked() }
        }
    }

    override fun replaceItems(streamItemList: List<StreamItem>) {
        super.replaceItems(streamItemList)
        // The notify follows the base replacement, so rows and header ids are recomputed from the
        // new list.
        notifyDataSetChanged()
    }

    // --- Header ---
    override fun getHeaderId(position: Int): Long {
        // 200: mã cứng cho header thị trường
        return if (getItemViewType(position) == 200) 0 else -1
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): StreamViewHolder {
        val textStreamViewContainer = SimpleTextView(parent.context)
        return StreamViewHolder(textStreamViewContainer)
    }

    override fun onBindHeaderViewHolder(viewholder: StreamViewHolder, position: Int) {
        // The position only guards against reading past items; the label is the same for every
        // header.
        if (position < items.size) {
            (viewholder.itemView as HeaderItemBaseView).setView(getTypeLabel(StreamItemType.VALUE))
        }
    }

    /**
     * Trả về label hiển thị cho từng nhóm item
     */
    fun getTypeLabel(type: StreamItemType): String {
        // Types without a case here map to an empty label.
        return when (type) {
            StreamItemType.VALUE -> context.getString(R.string.app_quotation_detail_quotation_tab_stock_main)
            StreamItemType.INDEX -> context.getString(R.string.app_quotation_detail_quotation_tab_index_main)
            StreamItemType.RAW_MATERIAL -> context.getString(R.string.app_quotation_detail_quotation_tab_commodity_main)
            StreamItemType.CURRENCY -> context.getString(R.string.app_quotation_detail_quotation_tab_currency_main)
            else -> ""
        }
    }

    // --- Click handlers ---
    private fun onSearchItemClicked(item: StreamItem) {
        // Both click handlers do nothing when no listener was given.
        listener?.onMarketItemClicked(item)
    }

    private fun onMoreResultClicked() {
        listener?.onMoreResultClicked()
    }
}
