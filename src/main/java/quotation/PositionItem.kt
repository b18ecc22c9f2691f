/*
 * Holds one listing's row as nullable fields and derives two display values from them. subtitle
 * joins the mnemonic code to the formatted quote time, and variationColor picks a color resource
 * from the sign of the variation. A null code gives an empty mnemonic. A null variation counts as
 * zero and is therefore shown in the decline color.
 */
package quotation

import androidx.annotation.ColorRes
import app.util.DateUtils2
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import com.welrenia.android.quotation.model.Currency
import com.welrenia.android.quotation.model.QuotationIdentifierEntity

/**
 * One value row of a stream: the listing, its last price and its variation.
 */
class PositionItem(
    val quotationIdentifier: QuotationIdentifierEntity?,
    val name: String?,
    val codeMnemo: String?,
    val date: Long?,
    val variation: Double?,
    val price: Double?,
    val currency: Currency?
) : StreamItem {

    /**
     * The mnemonic code and the time of the quote, e.g. "ABC - 14H 05mn 30s"; the time is left
     * out when there is no date.
     */
    val subtitle: String
        get() = if (date == null) codeMnemo.orEmpty()
        else codeMnemo.orEmpty() + " - " + DateUtils2.formatDate(date, "HH'H 'mm'mn 'ss's'", 1)

    /**
     * A rise is green; no change or a fall is red.
     */
    @get:ColorRes
    val variationColor: Int
        get() = if ((variation ?: 0.0) > 0.0) R.color.synthesisRiseChip else R.color.synthesisDeclineChip

    /**
     * Always VALUE, whatever the fields hold.
     */
    override fun getType(): StreamItemType = StreamItemType.VALUE
}
