/*
 * One quote row of a watch list, typed WATCH_LIST_DETAIL_ITEM, whose display icon, color and
 * signed text are derived from its variation fields.
 */
package watchlist2

import com.welrenia.android.app.R
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType

//Quotes
data class QuoteWatchListItem(
    val watchlistKey: Long,
    val listingKey: String,
    val name: String,
    val date: String,
    val value: Double,
    val variation: Double,
    val z: Double,
    val dly: Double,
    val highValue: Double,
    val lowValue: Double,
    val variationValue: Double,
    val openValue: Double,
    val closeValue: Double,
    val volValue: Double,
) : StreamItem {

    override fun getType(): StreamItemType = StreamItemType.WATCH_LIST_DETAIL_ITEM

    /**
     * Zero variation counts as down, so 0.0 shows the down arrow and red.
     */
    val variationIcon get() =
        if (variation > 0) R.drawable.ic_arrow_drop_up
        else R.drawable.ic_arrow_drop_down

    val variationColor get() =
        if (variation > 0) R.color.green
        else R.color.red

    /**
     * Zero here gets a plus sign, so 0.0 becomes "+0.0%" and -1.5 stays "-1.5%".
     */
    val formattedVariation get() =
        if (variation >= 0) "+$variation%"
        else "$variation%"

    val formattedVariationValue get() =
        if (variationValue >= 0) "+$variationValue%"
        else "$variationValue%"

}
