/*
 * Card row that renders a WatchListItem: its name, an icon shown only for standard lists, and,
 * when it holds quotes, upCount, downCount and the higher and lower entries with signed, colored
 * percentages. setViewModel returns early on null and casts the StreamItem to WatchListItem. Each
 * call sets the visibility of every row and of valueOne, so a reused view keeps no state from the
 * previous item.
 */
package watchlist3

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.stream.view2.StreamItemView
import com.welrenia.android.app.common.model.StreamItem
import app.ui.binding.CardDetailsBinding
import watchlist2.WatchListItem
import com.welrenia.android.R

class QuoteItemView(context: Context) : FrameLayout(context), StreamItemView {

    private val binding: CardDetailsBinding = CardDetailsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun setViewModel(item: StreamItem?) {
        // A null item leaves the view unchanged; a non-null item that is not a WatchListItem
        // throws ClassCastException on the cast below.
        item ?: return

        (item as WatchListItem).let { watchList ->
            with(binding) {
                valueThree.text = watchList.name
                icon.visibility = if (watchList.standard) {
                    VISIBLE
                } else {
                    GONE
                }

                // With no quotes, all three rows are hidden and valueOne is shown in their place.
                if (watchList.listQuotes.isEmpty()) {
                    rowOne.visibility = GONE
                    rowThree.visibility = GONE
                    rowTwo.visibility = GONE
                    valueOne.visibility = VISIBLE
                } else {
                    rowOne.visibility = VISIBLE
                    rowThree.visibility = VISIBLE
                    valueOne.visibility = GONE

                    valueFive.text = watchList.upCount
                    labelOne.text = watchList.downCount
                    labelFour.text = watchList.higherName
                    valueFour.text = watchList.higherValue

                    val highestResult = watchList.higherVariation
                    // Zero counts as positive, so a variation of 0 shows as +0% in green.
                    val isPositive = highestResult >= 0

                    // Only positive values need an explicit sign: 2.5 gives +2.5%, while -1.2
                    // gives -1.2% because the minus comes from the number itself.
                    val highestPrefix = if (isPositive) {
                        "+$highestResult%"
                    } else {
                        "$highestResult%"
                    }

                    val colorHighestVariation = if (isPositive) {
                        R.color.text_green
                    } else {
                        R.color.text_red
                    }

                    labelFive.text = highestPrefix
                    labelFive.setTextColor(ContextCompat.getColor(context, colorHighestVariation))

                    // The lower entry is shown only with at least two quotes; with exactly one
                    // quote, rowTwo is hidden.
                    if (watchList.listQuotes.isNotEmpty() && watchList.listQuotes.size > 1) {
                        rowTwo.visibility = VISIBLE

                        labelTwo.text = watchList.lowerName
                        valueTwo.text = watchList.lowerValue

                        val lowestResult = watchList.lowerVariation
                        // Same rule as above: zero is shown as +0% in green.
                        val isPositiveLowest = lowestResult >= 0

                        val lowestPrefix = if (isPositiveLowest) {
                            "+$lowestResult%"
                        } else {
                            "${lowestResult}%"
                        }

                        val colorLowestVariation = if (isPositiveLowest) {
                            R.color.text_green
                        } else {
                            R.color.text_red
                        }

                        labelThree.text = lowestPrefix
                        labelThree.setTextColor(ContextCompat.getColor(context, colorLowestVariation))
                    } else {
                        rowTwo.visibility = GONE
                    }
                }
            }
        }
    }
}
