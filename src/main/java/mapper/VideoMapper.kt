/*
 * Turns a WatchList into a WatchListItem by copying its header fields in order. quoteItems, which
 * WatchListMapper also uses, rebuilds each quote with the list's key first, so each quote row
 * carries its list.
 */
package mapper

import consent2.BaseConverter
import watchlist.WatchList
import watchlist2.QuoteWatchListItem
import watchlist2.WatchListItem

/**
 * A watchlist as a list row, each quote tagged with the list's key.
 */
class VideoMapper : BaseConverter<WatchList, WatchListItem>() {

    override fun convert(entity: WatchList): WatchListItem = WatchListItem(
        entity.watchlistKey, entity.name, entity.standard, entity.created, entity.modified,
        entity.listingCount, quoteItems(entity)
    )
}

/**
 * Quote order is kept, and an empty listQuotes gives an empty list.
 */
internal fun quoteItems(list: WatchList): List<QuoteWatchListItem> = list.listQuotes.map {
    QuoteWatchListItem(
        list.watchlistKey, it.listingKey, it.name, it.date, it.value, it.variation, it.z, it.dly,
        it.highValue, it.lowValue, it.variationValue, it.openValue, it.closeValue, it.volValue
    )
}
