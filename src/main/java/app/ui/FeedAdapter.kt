/*
 * Feeds a RecyclerView with index composition entries sorted by the current sortMode, and puts an
 * ad row at every 20th position. setItems and the sortMode setter both sort a copy of the input
 * and trigger a full refresh. getItemViewType, getItemCount and onBindViewHolder then map adapter
 * positions to list indexes by subtracting the ad rows before them. Ad views are created lazily
 * for each ad position, cached in adViews so they survive rebinding, and driven by pauseAds,
 * resumeAds and destroyAds. Item taps reach the optional listener through the companion functions.
 */
package app.ui

import android.content.Context
import android.graphics.PorterDuff
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdItemView
import app.index.model.IndexComposition
import app.indexview.SortMode
import com.welrenia.android.app.common.ad.ui.view.AdView
import java.text.SimpleDateFormat
import java.util.Locale
import com.welrenia.android.R

class FeedAdapter : RecyclerView.Adapter<FeedAdapter.ItemViewHolder>() {

    /**
     * Holds the sorted copy made by setItems. It is null until set, which makes getItemCount
     * report zero.
     */
    var items: MutableList<IndexComposition>? = null
        private set

    /**
     * Keyed by the adapter position of the ad row, so each ad slot keeps a single AdView across
     * rebinds.
     */
    private val adViews: SparseArray<AdView> = SparseArray()

    /**
     * Changing the mode re-sorts the current items. If no items have been set yet, they stay null.
     */
    var sortMode: SortMode = SortMode.ALPHABETICAL
        set(value) {
            field = value
            setItems(items)
        }

    fun setItems(toShow: List<IndexComposition>?) {
        // sortItems returns a new list, and sortedWith is stable, so entries that compare equal
        // keep their input order.
        this.items = sortItems(toShow)?.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    fun getItemsList(): MutableList<IndexComposition>? {
        return items
    }

    // Every 20th row (except the first) is an ad slot
    override fun getItemViewType(position: Int): Int {
        return when {
            // Positions 20, 40, 60 and so on are ad rows, and position 0 never is. Ad rows are
            // inserted, so the row at position p shows item p - p / 20.
            position % 20 == 0 && position > 0 -> 2
            else -> 1
        }
    }

    fun pauseAds() {
        // Walks the SparseArray by index and looks each AdView up again by its key.
        for (index in 0 until adViews.size()) {
            val key = adViews.keyAt(index)
            adViews.get(key).pauseAd()
        }
    }

    fun resumeAds() {
        for (index in 0 until adViews.size()) {
            val key = adViews.keyAt(index)
            adViews.get(key).resumeAd()
        }
    }

    fun destroyAds() {
        for (index in 0 until adViews.size()) {
            val key = adViews.keyAt(index)
            adViews.get(key).destroyAd()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            2 -> {
                ItemViewHolder(AdItemView(parent.context))
            }
            1 -> {
                // attachToRoot is false because RecyclerView adds the row to the parent itself.
                ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_feed_item, parent, false))
            }
            else -> {
                // getItemViewType only returns 1 or 2, so this empty container is a fallback.
                return ItemViewHolder(FrameLayout(parent.context))
            }
        }
    }

    // One ad row goes before each further 19 entries after the first 20, so no ad row ends the list.
    override fun getItemCount(): Int = items?.size?.let { it + (it - 2) / 19 } ?: 0

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Maps the row back to its list index by removing the ad rows before it, so position 41
        // reads item 39. items is non-null here because getItemCount is zero otherwise.
        val item = items!![position - position / 20]

        if (getItemViewType(position) == 1) {
            val titleView: TextView = holder.itemView.findViewById(R.id.title)
            val valueView: TextView = holder.itemView.findViewById(R.id.value)
            val variationView: TextView = holder.itemView.findViewById(R.id.variation)
            val detailView: TextView = holder.itemView.findViewById(R.id.detail)
            holder.itemView.apply {
                titleView.text = item.name

                // A non-empty item.date must match this pattern, with its literal Z, because parse
                // throws ParseException otherwise. It is reformatted as day/month/year - hoursH
                // minutesmn secondss and appended after symbol / market.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                val detailString = StringBuilder("${item.symbol} / ${item.market}")

                if (item.date.isNotEmpty()) {
                    val dateVal = sdf.parse(item.date)
                    val sdfString = SimpleDateFormat("dd/MM/yyyy - HH'H 'mm'mn 'ss's'", Locale.getDefault())
                    detailString.append(" - ${sdfString.format(dateVal)}")
                }

                detailView.text = detailString.toString()
                valueView.text = item.value.toString()
                // Tints the background by multiplying it with the colour resource chosen by
                // getVariationColor.
                variationView.text = String.format(resources.getString(R.string.variation_format), item.variation)
                variationView.background.setColorFilter(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        item.getVariationColor()
                    ), PorterDuff.Mode.MULTIPLY
                )

                // Set on every bind so that the listener captures the item now shown in this
                // recycled row.
                setOnClickListener { view -> onItemClicked(this@FeedAdapter, item, view) }
            }
        } else if (getItemViewType(position) == 2) {
            (holder.itemView as ViewGroup).removeAllViews()
            // Creates the AdView only on the first bind of this position and gives it the ad unit
            // id from string resources.
            if (adViews.get(position) == null) {
                adViews.put(position, AdView(holder.itemView.context).apply {
                    setAdUnitId(holder.itemView.context.getString(R.string.asu_home))
                })
            }
            (adViews.get(position).parent as? ViewGroup)?.removeView(adViews.get(position))
            (holder.itemView as ViewGroup).addView(adViews.get(position))
        }
    }

    /**
     * Null input stays null. Each branch returns a new sorted list.
     */
    private fun sortItems(input: List<IndexComposition>?): List<IndexComposition>? {
        return when (sortMode) {
            SortMode.ALPHABETICAL -> input?.sortedWith(AlphabeticalComparator())
            SortMode.VALUE -> input?.sortedWith(ValueComparator())
            SortMode.VARIATION -> input?.sortedWith(VariationComparator())
        }
    }

    class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    interface ItemClickListener {
        fun onItemSelected(listingKey: String, listingKeyName: String, type: String)
    }

    companion object {
        @JvmStatic
        fun onItemClicked(adapter: FeedAdapter, item: IndexComposition, view: View) =
            notifyItemSelected(adapter, item, view)

        @JvmStatic
        fun notifyItemSelected(
            adapter: FeedAdapter,
            item: IndexComposition,
            view: View
        ) {
            // Does nothing without a listener. The item's market is passed as the type argument.
            adapter.listener?.onItemSelected(item.listingKey, item.name, item.market)
        }
    }

    var listener: ItemClickListener? = null

    class AlphabeticalComparator : Comparator<IndexComposition> {
        /**
         * Orders ascending by name.
         */
        override fun compare(o1: IndexComposition, o2: IndexComposition): Int = compareValues(o1.name, o2.name)
    }

    class ValueComparator : Comparator<IndexComposition> {
        /**
         * The arguments are swapped so the highest value comes first. VariationComparator does the
         * same for variation.
         */
        override fun compare(o1: IndexComposition, o2: IndexComposition): Int = compareValues(o2.value, o1.value)
    }

    class VariationComparator : Comparator<IndexComposition> {
        override fun compare(o1: IndexComposition, o2: IndexComposition): Int = compareValues(o2.variation, o1.variation)
    }
}
