/*
 * A watch list stream item, typed WATCH_LIST_ITEM, whose getters summarize listQuotes on every
 * read: the rising and falling counts, and the value, variation and name of the quotes with the
 * highest and lowest variation. Each extreme scan starts from the first quote and replaces it only
 * on a strict improvement, so ties keep the earliest quote. An empty list yields "00", an empty
 * string or 0.0 instead of a scan. Because listQuotes is a var, replacing it changes every later
 * result.
 */
package watchlist2

import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType

data class WatchListItem(
    val watchlistKey: Long,
    val name: String,
    val standard: Boolean,
    val created: String,
    val modified: String,
    val listingCount: Int,
    var listQuotes: List<QuoteWatchListItem>
) : StreamItem {

    override fun getType(): StreamItemType = StreamItemType.WATCH_LIST_ITEM

    //Informações específica do objeto Watch List nos Quotes
    val downCount get() =
        if (listQuotes.isNotEmpty()) {
            var count = 0
            listQuotes.forEach {
                if (it.variation < 0)
                    count++
            }
            // The count is padded to two digits, so 4 becomes "04"; quotes with zero variation are
            // not counted.
            String.format("%02d", count)
        } else "00"

    val upCount get() =
        if (listQuotes.isNotEmpty()) {
            var count = 0
            listQuotes.forEach {
                if (it.variation > 0)
                    count++
            }
            String.format("%02d", count)
        } else "00"

    val higherValue get() =
        if (listQuotes.isNotEmpty()) {
            // Both start at 0.0, but the first quote overwrites them, so the seed never wins; for
            // variations 1.2, 3.0, 3.0 the value of the first 3.0 quote is returned.
            var value = 0.0
            var variation = 0.0
            listQuotes.forEachIndexed { index, quote ->
                if (index == 0) {
                    value = quote.value
                    variation = quote.variation
                } else if(variation < quote.variation) {
                    value = quote.value
                    variation = quote.variation
                }
            }
            // The result is returned as text via Double.toString, so 12.5 gives "12.5".
            value.toString()
        } else ""
    val lowerValue get() =
        if (listQuotes.isNotEmpty()) {
            var value = 0.0
            var variation = 0.0
            listQuotes.forEachIndexed { index, quote ->
                if (index == 0) {
                    value = quote.value
                    variation = quote.variation
                } else if(variation > quote.variation) {
                    value = quote.value
                    variation = quote.variation
                }
            }
            // This mirrors higherValue with the comparison reversed, returning the value of the
            // quote with the smallest variation.
            value.toString()
        } else ""

    val higherVariation get() =
        if (listQuotes.isNotEmpty()) {
            var value = 0.0
            listQuotes.forEachIndexed { index, quote ->
                if (index == 0) {
                    value = quote.variation
                } else if(value < quote.variation) {
                    value = quote.variation
                }
            }
            // An empty list also yields 0.0, so it reads the same as a real zero maximum.
            value
        } else 0.0
    val lowerVariation get() =
        if (listQuotes.isNotEmpty()) {
            var value = 0.0
            listQuotes.forEachIndexed { index, quote ->
                if (index == 0) {
                    value = quote.variation
                } else if(value > quote.variation) {
                    value = quote.variation
                }
            }
            value
        } else 0.0

    val higherName get() =
        if (listQuotes.isNotEmpty()) {
            var value = 0.0
            var name = ""
            listQuotes.forEachIndexed { index, quote ->
                if (index == 0) {
                    name = quote.name
                    value = quote.variation
                } else if(value < quote.variation) {
                    name = quote.name
                    value = quote.variation
                }
            }
            // This is the name of the first quote holding the highest variation, the same quote
            // higherValue picks.
            name
        } else ""
    val lowerName get() =
        if (listQuotes.isNotEmpty()) {
            var value = 0.0
            var name = ""
            listQuotes.forEachIndexed { index, quote ->
                if (index == 0) {
                    name = quote.name
                    value = quote.variation
                } else if(value > quote.variation) {
                    name = quote.name
                    value = quote.variation
                }
            }
            // The same scan as lowerValue, returning the name instead.
            name
        } else ""
}
