/*
 * Holds one portfolio card's figures for the stream and picks a green or red color resource for
 * each change from the sign of its percentage.
 */
package wallet

import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType

/**
 * A portfolio as a card: its day and since-purchase changes, its value, and how many of its lines
 * rise (quantity) and fall (negativeCount).
 */
data class WalletItem(
    val title: String,
    val isEmpty: Boolean,
    val quantity: Int,
    val negativeCount: Int,
    val dayChange: Double,
    val dayChangePercentage: Double,
    val historyChange: Double,
    val historyChangePercentage: Double,
    val totalValue: Double
) : StreamItem {

    /**
     * Zero counts as a rise: 0.0 gives green, while -0.01 gives red.
     */
    val dayChangeColorRes: Int
        get() = if (dayChangePercentage >= 0) R.color.green else R.color.red

    /**
     * Applies the same sign rule to the since-purchase percentage.
     */
    val historyChangeColorRes: Int
        get() = if (historyChangePercentage >= 0) R.color.green else R.color.red

    override fun getType(): StreamItemType = StreamItemType.WALLET
}
