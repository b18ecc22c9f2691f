/*
 * Shows chart prices newest first, with an ad row at every twentieth position. setData must run
 * before rows bind, since binding force-unwraps both stored lists. A price row at adapter position
 * p reads both its price and its change at index p - p / 20. Each ad slot keeps one AdView per
 * position in a SparseArray, and pauseAds, resumeAds and destroyAds act on every AdView created so
 * far.
 */
package app.quotation.list

import android.graphics.PorterDuff
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdItemView
import androidx.core.content.ContextCompat as ColorCompat
import quote.ChartPrice
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale
import com.welrenia.android.R

class QuotationListAdapter : RecyclerView.Adapter<QuotationListAdapter.ViewHolder>() {

    /**
     * Null until setData runs, and getItemCount then reports zero rows.
     */
    private var items: List<ChartPrice>? = null
    private var variations: List<Double>? = null
    /**
     * Keyed by adapter position, so an ad slot keeps the same AdView across rebinds and recycled
     * holders.
     */
    private val adViews: SparseArray<com.welrenia.android.app.common.ad.ui.view.AdView> = SparseArray()

    override fun getItemCount(): Int {
        // One ad row goes before each further 19 prices after the first 20, so no ad row ends the list.
        return items?.size?.let { it + (it - 2) / 19 } ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Ads are inserted between rows. With 45 items, positions 20 and 40 are ads and all 45
        // prices show, the one at position p being item p - p / 20.
        return if (position % 20 == 0 && position > 0) TYPE_AD else TYPE_ITEM
    }

    /**
     * Both lists come newest first; variations holds one entry fewer than data, since the oldest
     * price has no change.
     */
    fun setData(data: List<ChartPrice>, variations: List<Double>) {
        // toMutableList makes a copy, so later changes to the caller's list do not show until
        // setData is called again.
        items = data.toMutableList()
        this.variations = variations

        // A full refresh is needed because the row count and the ad positions both depend on the
        // list size.
        notifyDataSetChanged()
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * Example: position 21 is the first price after the first ad and shows item 21 - 1 = 20.
         */
        val item = items!![position - position / 20]
        /**
         * The oldest price has an index past the end of variations, so getOrNull gives null there
         * instead of throwing.
         */
        val change = variations!!.getOrNull(position - position / 20)
        if (getItemViewType(position) == TYPE_ITEM) {
            val tvTime = holder.view.findViewById<TextView>(R.id.tv_time)
            val tvMatched = holder.view.findViewById<TextView>(R.id.tv_match_price)
            val tvChanged = holder.view.findViewById<TextView>(R.id.tv_price_changed)
            val tvVolume = holder.view.findViewById<TextView>(R.id.tv_total_volume)

            // The trailing Z is matched as a literal, and parsing and formatting both use the
            // default zone, so the calendar day shown is the one written in the string; text that
            // does not match makes parse throw.
            val sdfSource = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                Locale.getDefault()
            )
            val date = sdfSource.parse(item.date)!!
            val sdfDest = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val formatTime = sdfDest.format(date)

            tvTime.text = formatTime
            tvMatched.text = holder.view.context.getString(
                R.string.app_quotation_theo_p,
                item!!.price
            )
            // The oldest row has no change to show.
            tvChanged.visibility = if (change == null) View.INVISIBLE else View.VISIBLE
            tvChanged.text = String.format(
                holder.view.resources.getString(R.string.app_local_format_change_percent),
                change
            )

            // Positive, zero and missing changes tint the badge cyan, and only a negative change
            // tints it dark orange; MULTIPLY blends the colour into the existing background.
            if (change == null || change >= 0.0) {
                tvChanged.background.setColorFilter(
                    ColorCompat.getColor(
                        holder.view.context, R.color.cyan_new
                    ),
                    PorterDuff.Mode.MULTIPLY
                )
            } else {
                tvChanged.background.setColorFilter(
                    ColorCompat.getColor(
                        holder.view.context, R.color.dark_orange
                    ),
                    PorterDuff.Mode.MULTIPLY
                )
            }
            // The volume is converted to a Long and formatted with the default locale's digit
            // grouping.
            tvVolume.text = (NumberFormat.getInstance().format(item!!.volume.toLong()))
        } else if (getItemViewType(position) == TYPE_AD) {
            (holder.view as ViewGroup).removeAllViews()

            if (adViews[position] == null) {
                val ad = com.welrenia.android.app.common.ad.ui.view.AdView(holder.view.context)
                ad.setAdUnitId(holder.view.context.getString(R.string.common_ad_unit_id_7))
                adViews.put(position, ad)
            }
            (adViews[position].parent as? ViewGroup)?.removeView(adViews[position])
            (holder.view as ViewGroup).addView(adViews[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        when (viewType) {
            TYPE_ITEM -> return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.i_quotation, parent, false)
            )
            TYPE_AD -> return ViewHolder(AdItemView(parent.context))
        }
        // View types other than TYPE_ITEM and TYPE_AD get an empty FrameLayout.
        return ViewHolder(FrameLayout(parent.context))
    }

    /**
     * destroyAds leaves the destroyed views in adViews, so a later bind of the same position
     * reuses them.
     */
    fun destroyAds() {
        for (i in 0 until adViews.size()) {
            val key = adViews.keyAt(i)
            adViews[key].destroyAd()
        }
    }

    fun pauseAds() {
        for (i in 0 until adViews.size()) {
            val key = adViews.keyAt(i)
            adViews[key].pauseAd()
        }
    }

    fun resumeAds() {
        for (i in 0 until adViews.size()) {
            val key = adViews.keyAt(i)
            adViews[key].resumeAd()
        }
    }

    companion object {
        const val TYPE_ITEM: Int = 1
        const val TYPE_AD: Int = 2
    }
}
