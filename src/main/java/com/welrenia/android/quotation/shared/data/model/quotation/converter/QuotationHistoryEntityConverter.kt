/*
 * Converts an index history row into a QuotationHistory. It passes the variation, the four cours_
 * prices and the volume, followed by a Calendar built from the row's millisecond date.
 */
package com.welrenia.android.quotation.shared.data.model.quotation.converter

import app.quotation5.QuotationHistory
import com.welrenia.android.quotation.index.data.model.IndexHistoryQuotationEntity
import consent2.BaseConverter
import java.util.Calendar

class QuotationHistoryEntityConverter : BaseConverter<IndexHistoryQuotationEntity, QuotationHistory>() {

    override fun convert(obj: IndexHistoryQuotationEntity): QuotationHistory {
        // A new Calendar in the default time zone is made for each row, so rows never share a
        // mutable date.
        val date = Calendar.getInstance()
        date.timeInMillis = obj.date
        return QuotationHistory(obj.variation, obj.cours_ouverture, obj.cours_max, obj.cours_min, obj.cours_cloture, obj.volume, date)
    }
}
