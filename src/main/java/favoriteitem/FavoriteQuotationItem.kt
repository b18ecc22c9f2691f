package favoriteitem

import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import com.welrenia.android.quotation.model.Currency
import com.welrenia.android.quotation.model.QuotationIdentifierEntity
import quotationinfo.InformationSummary

/**
 * One favorite listing of a stream, of the type its source gives.
 */
class FavoriteQuotationItem(
    val quotationIdentifier: QuotationIdentifierEntity?,
    private val itemType: StreamItemType?,
    val name: String?,
    val currency: Currency?,
    val value: Double?,
    val variation: Double?,
    val information: InformationSummary?
) : StreamItem {
    override fun getType(): StreamItemType? = itemType
}
