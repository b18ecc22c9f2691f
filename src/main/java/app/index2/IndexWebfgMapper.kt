/*
 * Converts an IndexWebfgEntity into a FrontPageTicker, taking the listing key, a display label, a
 * level and a change figure from nullable nested fields, with empty strings or 0.0 where data is
 * missing.
 */
package app.index2

import com.welrenia.android.quotation.index.data.model.IndexWebfgEntity
import consent2.BaseConverter
import frontpage.FrontPageTicker
import java.math.BigDecimal
import java.math.RoundingMode

class IndexWebfgMapper constructor() : BaseConverter<IndexWebfgEntity, FrontPageTicker>() {
    override fun convert(obj: IndexWebfgEntity): FrontPageTicker {
        val str: String = obj.listingKey ?: ""
        var str2 = ""
        val displayName: String? = obj.field?.mDisplayName?.v
        val str3: String
        // The display name is preferred; the plain name is the fallback
        if (displayName == null || displayName.length <= 0) {
            val name: String? = obj.field?.mName?.v
            if (name != null) {
                str2 = name
            }
            str3 = str2
        } else {
            str3 = displayName
        }
        val d: Double = obj.field?.lvalNorm?.v ?: 0.0
        val nc2PrNorm = obj.field?.nc2PrNorm?.v
        // The change value goes through its string form and is rounded to two decimals away from
        // zero, so 1.231 becomes 1.24 and -1.231 becomes -1.24.
        return FrontPageTicker(str, str3, d, if (nc2PrNorm == null) 0.0 else BigDecimal(nc2PrNorm.toString()).setScale(2, RoundingMode.UP).toDouble())
    }
}
