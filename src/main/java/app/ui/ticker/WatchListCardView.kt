/*
 * Binds a watch-list stream item to a card with several rows. setViewModel ignores null and casts
 * the item to WatchListItem. It then picks a layout by quote count: with no quotes only firstValue
 * shows beside the name; with one quote the counts and the higher quote show; with two or more the
 * lower quote row is added. A variation of zero or more gets a leading + and the positive color; a
 * negative one gets the negative color.
 */
package app.ui.ticker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.welrenia.android.app.common.model.StreamItem
import app.ui.binding.CardRowsBinding
import watchlist2.WatchListItem
import com.welrenia.android.R

class WatchListCardView(context: Context) : FrameLayout(context), app.stream.view2.StreamItemView {

    val binding = CardRowsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun setViewModel(viewModel: StreamItem?) {
        if (viewModel == null) return

        // Any other StreamItem type throws ClassCastException here.
        val item = viewModel as WatchListItem

        binding.thirdValue.text = item.name

        // Every bind sets each row's visibility in both branches, so rebinding to another item
        // never leaves a row from the previous item visible.
        if (item.listQuotes.isEmpty()) {
            binding.firstRow.visibility = View.GONE
            binding.fourthRow.visibility = View.GONE
            binding.secondRow.visibility = View.GONE
            binding.firstValue.visibility = View.VISIBLE
        } else {
            binding.firstRow.visibility = View.VISIBLE
            binding.fourthRow.visibility = View.VISIBLE
            binding.firstValue.visibility = View.GONE

            binding.fifthValue.text = item.upCount
            binding.firstTitle.text = item.downCount
            binding.fourthTitle.text = item.higherName
            binding.fourthValue.text = item.higherValue
            val variation = item.higherVariation
            // For example, a variation of 0 shows as +0% in the positive color, because zero
            // counts as non-negative.
            val stringVariation =
                if (variation >= 0) "+${variation}%" else "${variation}%"
            val color = if (variation >= 0) ContextCompat.getColor(context, R.color.positive) else
                ContextCompat.getColor(context, R.color.negative)
            binding.fifthTitle.text = stringVariation
            binding.fifthTitle.setTextColor(color)

            // the lowest quote row is only shown when there are at least two quotes
            if (item.listQuotes.isEmpty() || item.listQuotes.size <= 1) {
                binding.secondRow.visibility = View.GONE
            } else {
                binding.secondRow.visibility = View.VISIBLE
                binding.secondTitle.text = item.lowerName
                binding.secondValue.text = item.lowerValue
                val lowerVariation = item.lowerVariation
                val lowestColor =
                    if (lowerVariation >= 0)
                        ContextCompat.getColor(context, R.color.positive) else
                        ContextCompat.getColor(context, R.color.negative)

                // Uses the same sign and color rule as the higher quote, so -1.2 shows as -1.2% in
                // the negative color.
                val lowestStrinVariation =
                    if (lowerVariation >= 0) "+${lowerVariation}%" else "${lowerVariation}%"

                binding.thirdTitle.text = lowestStrinVariation
                binding.thirdTitle.setTextColor(lowestColor)
            }
        }
    }
}
