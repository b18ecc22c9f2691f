/*
 * Backs a RecyclerView of dated index prices with ad rows mixed in. setData swaps in the price and
 * variation lists, getItemCount and getItemViewType lay out price rows and ad rows, and
 * onBindViewHolder maps each row position back to an index in items. Ad views are created on first
 * bind of their position and cached in adViews, which setData leaves untouched. The owner pauses,
 * resumes and destroys all cached ads through pauseAds, resumeAds and destroyAds.
 */
package app.ui.hilt

import android.graphics.PorterDuff
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.ads.AdItemView
import app.index.model.IndexChartPrice
import com.welrenia.android.app.common.ad.ui.view.AdView
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Lists index price rows, with an ad slot inserted at every 20th row after the first. A price row
 * reads its variation at its own index in items; the oldest row has none.
 */
class IndexHistoryAdapter : RecyclerView.Adapter<IndexHistoryAdapter.ItemViewHolder>() {

    private var items: MutableList<IndexChartPrice> = ArrayList()
    private var variations: MutableList<Double> = ArrayList()
    /**
     * AdView per ad row position; a position keeps its view across setData calls, since nothing
     * here clears the cache.
     */
    private var adViews = SparseArray<AdView>()

    // One ad row goes before each further 19 prices after the first 20, so no ad row ends the list.
    override fun getItemCount(): Int = items.size + (items.size - 2) / 19

    // Every 20th row after the first one is an ad slot.
    override fun getItemViewType(position: Int): Int {
        return if (position % 20 == 0 && position > 0) {
            TYPE_ADS
        } else {
            TYPE_ITEM
        }
    }

    /**
     * Replaces both lists (newest first) and redraws every row. The variations list is kept by
     * reference, not copied.
     */
    fun setData(
        data: List<IndexChartPrice>,
        variations: MutableList<Double>
    ) {
        items = data.toMutableList()
        this.variations = variations

        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return when (viewType) {
            TYPE_ITEM -> {
                val view: View =
                    LayoutInflater.from(parent.context)
                        .inflate(app.R.layout.cell_index_history, parent, false)

                ItemViewHolder(view)
            }
            TYPE_ADS -> {
                // The ad row's view is later cast to ViewGroup in onBindViewHolder so it can host
                // the cached AdView.
                ItemViewHolder(AdItemView(parent.context))
            }
            else -> {
                // Any other view type gets an empty FrameLayout.
                val view = FrameLayout(parent.context)
                ItemViewHolder(view)
            }
        }
    }

    /**
     * The variation of the oldest row (the last one) is null: it has no previous price.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Subtracting position / 20 skips the ad rows above this one: position 25 has one ad above
        // it (at 20) and shows items[24], position 41 has two (20 and 40) and shows items[39]. Ad
        // rows compute this too, reading the price just before them, but do not use it.
        val item = items[position - position / 20]
        // getOrNull yields null when variations is shorter than items, and that null hides the
        // amount below.
        val variation = variations.getOrNull(position - position / 20)

        when (getItemViewType(position)) {
            TYPE_ITEM -> {
                val category = holder.view.findViewById<TextView>(R.id.category)
                val secondTitle = holder.view.findViewById<TextView>(R.id.second_title)
                val amount = holder.view.findViewById<TextView>(R.id.amount)

                // The pattern quotes T and Z as literals, so the trailing Z is matched as text and
                // the time is read in the formatter's default time zone.
                val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                val formatter2 = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                val date = formatter.parse(item.date)
                category.text = formatter2.format(date)
                secondTitle.text =
                    holder.view.context.getString(R.string.STOCKMARKETDATABASE_HELPACTIVITY_CAPTIONENTRY_PRICE, item.price)
                // INVISIBLE rather than GONE keeps the cell's layout the same with or without a
                // variation.
                amount.visibility = if (variation == null) View.INVISIBLE else View.VISIBLE
                amount.text = String.format(
                    holder.view.resources.getString(R.string.FUNDS_LIST_CELL_CAPTION_PERFORMANCE),
                    variation
                )

                // Null and zero both tint green; only a negative variation tints red. MULTIPLY
                // blends the colour into the existing background drawable.
                if (variation == null || variation >= 0) {
                    amount.background.setColorFilter(
                        ContextCompat.getColor(holder.view.context, R.color.color_green),
                        PorterDuff.Mode.MULTIPLY
                    )
                } else {
                    amount.background.setColorFilter(
                        ContextCompat.getColor(holder.view.context, R.color.color_red),
                        PorterDuff.Mode.MULTIPLY
                    )
                }
            }
            TYPE_ADS -> {
                val adContainer = holder.view as ViewGroup
                // A recycled container may still hold the AdView of another position, so it is
                // emptied first.
                adContainer.removeAllViews()

                // Each ad position gets its own AdView once; later binds of that position reuse
                // it.
                if (adViews[position] == null) {
                    val adView = AdView(adContainer.context)
                    adView.adUnitId =
                        adContainer.context.getString(R.string.key_admob_id_funds_list_check_title)
                    adViews.put(position, adView)
                }

                (adViews[position].parent as? ViewGroup)?.removeView(adViews[position])
                // A View can have only one parent, so the cached AdView is detached from wherever
                // it was last shown before being added here.
                adContainer.addView(adViews[position])
            }
        }
    }

    class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
         * onBindViewHolder.
         */
        private const val TYPE_ITEM = 1
        private const val TYPE_ADS = 2
    }

    /**
     * Forwards to every cached AdView; with no ad row bound yet the loop does nothing.
     */
    fun pauseAds() {
        for (index in 0 until adViews.size()) {
            val key = adViews.keyAt(index)
            val adView = adViews[key]
            adView.pauseAd()
        }
    }

    /**
     * Destroys every cached AdView without removing it from adViews.
     */
    fun destroyAds() {
        for (index in 0 until adViews.size()) {
            val key = adViews.keyAt(index)
            val adView = adViews[key]
            adView.destroyAd()
        }
    }

    fun resumeAds() {
        for (index in 0 until adViews.size()) {
            val key = adViews.keyAt(index)
            val adView = adViews[key]
            adView.resumeAd()
        }
    }

}
