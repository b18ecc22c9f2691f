/*
 * RecyclerView adapter that creates one WalletItemView per row, fills it from the item at that
 * position and sends taps to the constructor callback.
 */
package app.portfolio3

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.portfolio2.PortfolioHeaderDetail
import com.welrenia.android.wallet.ui.item.WalletItemView

/**
 * The user's portfolios as cards; a tap on a card reports its portfolio to onItemClick.
 */
class AddCashConsumer(private val onItemClick: (PortfolioHeaderDetail) -> Unit) :
    RecyclerView.Adapter<AddCashConsumer.ViewHolder>() {

    var items: List<PortfolioHeaderDetail> = emptyList()
        private set

    /**
     * Only swaps the reference; rows already shown change once the adapter is notified, and this
     * method does not notify it.
     */
    fun setItems(items: List<PortfolioHeaderDetail>) {
        this.items = items
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(WalletItemView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val portfolio = items[position]
        holder.view.setPortfolio(portfolio)
        // The listener is set again on every bind, so a recycled view reports the portfolio it now
        // shows, not one it showed before.
        holder.view.setOnClickListener { onItemClick(portfolio) }
    }

    class ViewHolder(val view: WalletItemView) : RecyclerView.ViewHolder(view)
}
