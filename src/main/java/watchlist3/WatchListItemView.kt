/*
 * Card row that shows one QuoteWatchListItem's name, variation icon, variation colored by
 * variationColor, euro value, and its open, close, high, low and volume figures. Clicking the
 * action button passes the item's name, watchlistKey and listingKey to an optional
 * WatchListItemListener.
 */
package watchlist3

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.stream.view2.StreamItemView
import com.welrenia.android.app.common.model.StreamItem
import app.ui.binding.CardDetailBinding
import watchlist2.QuoteWatchListItem

class WatchListItemView(context: Context) : FrameLayout(context), StreamItemView {

    private val binding: CardDetailBinding = CardDetailBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    var listener: WatchListItemListener? = null

    override fun setViewModel(item: StreamItem?) {
        // A null item is ignored; any other type that is not a QuoteWatchListItem throws
        // ClassCastException on the cast.
        item ?: return

        (item as QuoteWatchListItem).let { watchListItem ->
            with(binding) {
                primaryText.text = watchListItem.name
                iconImage.setImageDrawable(ResourcesCompat.getDrawable(resources, watchListItem.variationIcon, null))
                // The euro sign follows the value, so a value of 12.5 shows as 12.5€.
                secondaryText.text = "${watchListItem.value}€"
                valueText.text = watchListItem.formattedVariation
                valueText.setTextColor(ContextCompat.getColor(context, watchListItem.variationColor))
                noteText.text = watchListItem.openValue.toString()
                labelText.text = watchListItem.closeValue.toString()
                detailText.text = watchListItem.highValue.toString()
                statusText.text = watchListItem.lowValue.toString()
                extraText.text = watchListItem.formattedVariationValue
                footerText.text = watchListItem.volValue.toString()

                // Each bind replaces the handler, so a click always reports the most recently
                // bound item.
                actionButton.setOnClickListener { onItemClick(watchListItem) }
            }
        }
    }

    /**
     * Does nothing when listener is null; the listener is read at click time, so it can be set
     * after binding.
     */
    fun onItemClick(watchListItem: QuoteWatchListItem) {
        listener?.onWatchListItemClick(
            watchListItem.name,
            watchListItem.watchlistKey,
            watchListItem.listingKey
        )
    }

    interface WatchListItemListener {
        fun onWatchListItemClick(title: String, id: Long, listingKey: String)
    }
}
