/*
 * Lists portfolio instruments in a RecyclerView, one row per InstrumentValue, sorted by the
 * current sort order. Both setItems and setSortOrder pass the list through sortItems and then
 * refresh every row, while setCurrency only stores the symbol used on later binds. Each
 * PtfViewHolder keeps the item it last bound, so row, buy and sell clicks pass that item to the
 * matching callback given to the adapter.
 */
package app.portfolio4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.portfolio2.InstrumentValue
import sort.SortOrder
import com.welrenia.android.R

class PtfListAdapter(
    private val onItemClick: (InstrumentValue) -> Unit,
    private val addNewBuyTransaction: (InstrumentValue) -> Unit,
    private val addNewSellTransaction: (InstrumentValue) -> Unit
) :
    RecyclerView.Adapter<PtfListAdapter.PtfViewHolder>() {
    /**
     * Null until setItems receives a list, and then it holds a sorted copy, not the caller's list.
     */
    private var items: List<InstrumentValue>? = null
    private var currency: String? = null
    /**
     * Starts alphabetical and changes only through setSortOrder, which re-sorts at once.
     */
    private var sortOrder = SortOrder.ALPHA

    fun setItems(items: List<InstrumentValue>?) {
        this.items = sortItems(items)?.toMutableList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items?.size ?: 0

    override fun onBindViewHolder(holder: PtfViewHolder, position: Int) {
        // items is non-null here because getItemCount reports 0 rows while it is null.
        val ptf = items!![position]
        // Falls back to the euro sign until setCurrency supplies a value.
        holder.bind(ptf, currency ?: "\u20ac")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PtfViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ptf_value, parent, false)
        return PtfViewHolder(view, onItemClick, addNewBuyTransaction, addNewSellTransaction)
    }

    /**
     * Stores the symbol without refreshing, so visible rows keep the old symbol until they are
     * rebound, for example by setItems or setSortOrder.
     */
    fun setCurrency(currency: String?) {
        this.currency = currency
    }

    fun setSortOrder(value: SortOrder) {
        this.sortOrder = value
        // Re-sorts the current list under the new order and redraws all rows.
        setItems(items)
    }

    /**
     * Every order is ascending and returns a new list, or null for null input. For example, VALUE
     * turns current values 10.0, 5.0 into 5.0, 10.0, and ALPHA puts apple before Banana regardless
     * of case.
     */
    fun sortItems(items: List<InstrumentValue>?) = when (sortOrder) {
        SortOrder.ALPHA -> items?.sortedWith { ptf1, ptf2 ->
            String.CASE_INSENSITIVE_ORDER.compare(ptf1.name, ptf2.name)
        }
        SortOrder.VALUE -> items?.sortedWith { ptf1, ptf2 ->
            ptf1.currentValue.compareTo(
                ptf2.currentValue
            )
        }
        SortOrder.QUANTITY -> items?.sortedWith { ptf1, ptf2 ->
            ptf1.quantity.compareTo(
                ptf2.quantity
            )
        }
        SortOrder.VARIATION_PERCENT -> items?.sortedWith { ptf1, ptf2 ->
            ptf1.variationDaily.compareTo(
                ptf2.variationDaily
            )
        }
        SortOrder.HISTORY_VARIATION_PERCENT -> items?.sortedWith { ptf1, ptf2 ->
            ptf1.performanceHistorical.compareTo(
                ptf2.performanceHistorical
            )
        }
        SortOrder.HISTORY_VARIATION_CURRENCY -> items?.sortedWith { ptf1, ptf2 ->
            ptf1.variationHistorical.compareTo(
                ptf2.variationHistorical
            )
        }
    }

    class PtfViewHolder(
        itemView: View, private val onItemClick: (InstrumentValue) -> Unit,
        private val addNewBuyTransaction: (InstrumentValue) -> Unit,
        private val addNewSellTransaction: (InstrumentValue) -> Unit
    ) :
        RecyclerView.ViewHolder(itemView) {
        private val buyButton: ImageButton = itemView.findViewById(R.id.buy_button)
        private val sellButton: ImageButton = itemView.findViewById(R.id.sell_button)
        private val nameView: TextView = itemView.findViewById(R.id.name)
        private val priceView: TextView = itemView.findViewById(R.id.price)
        private val variationPercentView: TextView =
            itemView.findViewById(R.id.variation_percent)
        private val variationCurrencyView: TextView =
            itemView.findViewById(R.id.variation_currency)
        private val historyVariationView: TextView =
            itemView.findViewById(R.id.history_variation)
        private val totalValueView: TextView = itemView.findViewById(R.id.total_value)
        private val quantityView: TextView = itemView.findViewById(R.id.quantity)
        /**
         * Null until the first bind, so clicks before that are ignored.
         */
        private var ptf: InstrumentValue? = null
        private var currency: String? = null

        private fun onItemClicked(view: View) {
            ptf?.let { onItemClick(it) }
        }

        fun onBuyClicked(view: View) {
            ptf?.let { addNewBuyTransaction(it) }
        }

        private fun onSellClicked(view: View) {
            ptf?.let { addNewSellTransaction(it) }
        }

        /**
         * Listeners are attached once per holder and read ptf at click time, so a recycled holder
         * reports whatever item it shows now.
         */
        init {
            itemView.setOnClickListener(::onItemClicked)
            buyButton.setOnClickListener(::onBuyClicked)
            sellButton.setOnClickListener(::onSellClicked)
        }

        fun bind(ptf: InstrumentValue, currencyValue: String) {
            this.ptf = ptf
            this.currency = currencyValue
            nameView.text = ptf.name
            // Total value is price times quantity. For example, 12.5 times 4 gives 50.0, which is
            // formatted with the currency symbol.
            totalValueView.text = String.format(
                itemView.resources.getString(R.string.item_ptf_value_label),
                ptf.currentValue * ptf.quantity,
                currencyValue
            )
            // The plural form comes from the quantity truncated to Int, so 1.5 uses the form for
            // 1, while the number printed is the full quantity.
            quantityView.text = String.format(
                itemView.resources.getQuantityString(
                    R.plurals.item_ptf_value_quantity_label, ptf.quantity.toInt()
                ),
                ptf.quantity
            )
            priceView.text = String.format(
                itemView.resources.getString(R.string.item_ptf_value_label),
                ptf.currentValue, currencyValue
            )
            // The text color comes from a color resource id carried by the item itself.
            variationPercentView.setTextColor(
                ContextCompat.getColor(
                    itemView.context, ptf.variationDailyIconRes
                )
            )
            variationPercentView.text = String.format(
                itemView.resources.getString(R.string.item_ptf_value_main_variation_label),
                ptf.variationDaily
            )
            // This field shows the historical variation in currency, the same value the
            // HISTORY_VARIATION_CURRENCY order sorts by.
            variationCurrencyView.text = String.format(
                itemView.resources.getString(R.string.item_ptf_value_label),
                ptf.variationHistorical, currencyValue
            )
            historyVariationView.setTextColor(
                ContextCompat.getColor(
                    itemView.context, ptf.performanceHistoricalIconRes
                )
            )
            historyVariationView.text = String.format(
                itemView.resources.getString(R.string.item_ptf_value_main_variation_label),
                ptf.performanceHistorical
            )
        }
    }
}
