/*
 * Search result stream item whose display label is fixed at construction, while micId is looked up
 * again on every read.
 */
package search4

import app.util.ExchangeIcons
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType

data class SearchItemModel(
    val sixTriplet: String,
    val mic: String,
    val isinCode: String,
    val symbol: String,
    val instrumentName: String,
    val isFromExtend: Boolean,
    val scGrouped: String,
    val lvalNorm: String
) : StreamItem {
    override fun getType(): StreamItemType = StreamItemType.SEARCH_ITEM

    /**
     * For example, scGrouped "X", symbol "ABC" and mic "M" give "X - ABC / M"; an empty scGrouped
     * gives "ABC / M".
     */
    val label: String = if (scGrouped.isNotEmpty()) {
        "$scGrouped - $symbol / $mic"
    } else {
        "$symbol / $mic"
    }

    val micId: Int
        get() = ExchangeIcons.getExchangeIcon(mic)
}
