/*
 * Maps an IndexQuote to a QuoteItemModel by passing its nine fields, in order, to the constructor.
 */
package mapping

import app.market.IndexQuote
import app.stream3.QuoteItemModel as QuoteItem
import consent2.BaseConverter

class NavItemMapper :
    BaseConverter<IndexQuote, QuoteItem>() {

    override fun convert(obj: IndexQuote): QuoteItem {
        return QuoteItem(obj.name, obj.listingKey, obj.date, obj.value, obj.variation, obj.header, obj.isin, obj.mic, obj.marketSymbol)
    }
}
