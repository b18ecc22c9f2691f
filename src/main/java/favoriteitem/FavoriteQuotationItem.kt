package favoriteitem

import app.model.QuotationStreamItem
import com.welrenia.android.app.common.model.StreamItemType
import com.welrenia.android.quotation.model.Currency
import com.welrenia.android.quotation.model.QuotationIdentifierEntity
import quotationinfo.InformationSummary

/**
 * One favorite listing of a stream, of the type its source gives: a quotation row (the favorites
 * card shows it as its top or flop row) with the listing's information summary.
 */
class FavoriteQuotationItem(
    quotationIdentifier: QuotationIdentifierEntity?,
    itemType: StreamItemType?,
    name: String?,
    currency: Currency?,
    value: Double?,
    variation: Double?,
    val information: InformationSummary?
) : QuotationStreamItem(quotationIdentifier, itemType, name, currency, value, variation, null)
