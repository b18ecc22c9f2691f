/*
 * Builds the detail item from the same header fields and the same quoteItems rows as the list
 * mapper, so a list row and its detail screen carry the same quotes.
 */
package mapper

import consent2.BaseConverter
import watchlist.WatchList
import watchlist2.WatchListDetailItem

/**
 * A watchlist with its quotes, for the detail screen.
 */
class WatchListMapper : BaseConverter<WatchList, WatchListDetailItem>() {

    override fun convert(entity: WatchList): WatchListDetailItem = WatchListDetailItem(
        entity.watchlistKey, entity.name, entity.standard, entity.created, entity.modified,
        entity.listingCount, quoteItems(entity)
    )
}
