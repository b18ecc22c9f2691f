/*
 * Converts a company event entity into a QuotationCompanyEvent, turning the entity's millisecond
 * timestamp into a Calendar.
 */
package com.welrenia.android.quotation.shared.data.model.quotation.converter

import app.quotation5.QuotationCompanyEvent
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationCompanyEventEntity
import consent2.BaseConverter
import java.util.Calendar

class QuotationCompanyEventEntityConverter : BaseConverter<QuotationCompanyEventEntity, QuotationCompanyEvent>() {

    override fun convert(obj: QuotationCompanyEventEntity): QuotationCompanyEvent {
        // getInstance returns a new Calendar in the default time zone on every call, so each event
        // owns its own date. For example, a date of 0 becomes midnight UTC on 1 January 1970.
        val date = Calendar.getInstance()
        date.timeInMillis = obj.date
        return QuotationCompanyEvent(date, obj.name)
    }

}
