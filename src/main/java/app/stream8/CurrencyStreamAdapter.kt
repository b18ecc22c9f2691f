/*
 * Adapter that shows a currency stream list under one sticky header displaying the selected
 * currency's label. updateItems swaps in a new list and currency, may append an ad, then redraws;
 * binding wires clicks on currency rows to an optional listener.
 */
package app.stream8

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.market.tabs.BaseStreamAdapter
import app.market.tabs.BaseStreamAdapter.StreamViewHolder
import app.stream.ad.AdStreamItem
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter as HeaderProvider
import app.stream.view.SimpleTextView
import app.stream.view2.TextStreamView
import app.util.SessionChecks
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import com.welrenia.android.quotation.model.filter.CurrencyFilter

class CurrencyStreamAdapter(context: Context, private val listener: ClickListener?) :
        BaseStreamAdapter(context), HeaderProvider<StreamViewHolder> {

    /**
     * Starts as EUR and is read only when the header is bound, so it must be set before the
     * redraw.
     */
    var currency = CurrencyFilter.EUR

    override fun onBindViewHolder(holder: StreamViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val item = items[position]
        // Only CURRENCY_ITEM rows get a click listener; clicks do nothing when listener is null.
        if (item.type == StreamItemType.CURRENCY_ITEM) {
            holder.itemView.setOnClickListener {
                onItemClicked(item, it)
            }
        }
    }

    private fun onItemClicked(item: StreamItem, v: View) {
        listener?.onStreamItemClick(item)

    }

    override fun getHeaderId(position: Int): Long {
        // A constant id places every position under the same single header.
        return 0
    }

    override fun onBindHeaderViewHolder(holder: StreamViewHolder, position: Int) {
        (holder.itemView as TextStreamView).setView(currency.label)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): StreamViewHolder {
        return StreamViewHolder(SimpleTextView(parent.context))
    }

    fun updateItems(streamItemList: List<StreamItem>, currency: CurrencyFilter) {
        super.replaceItems(streamItemList)
        this.currency = currency
        // The AdStreamItem is appended after the replaced items, so for logged-out sessions it is
        // always the last row.
        if (SessionChecks.isLoggedOut()) {
            items.add(AdStreamItem())
        }
        notifyDataSetChanged()
    }

    interface ClickListener {
        fun onStreamItemClick(item: StreamItem)
    }
}
