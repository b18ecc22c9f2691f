/*
 * Copies the session and yearly price figures of a QuotationInformationEntity into a
 * QuotationInformation, one field to one argument.
 */
package com.welrenia.android.quotation.shared.data.model.quotation.converter

import app.quotation5.QuotationInformation
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationInformationEntity
import consent2.BaseConverter

class QuotationInformationEntityConverter : BaseConverter<QuotationInformationEntity, QuotationInformation>() {

    override fun convert(obj: QuotationInformationEntity): QuotationInformation {
        // Eight Double-like values are passed positionally, so any reordering compiles but
        // silently mixes up prices. Keep opening, last closing, day max and day min in this order.
        return QuotationInformation(obj.openingValue, obj.lastClosingValue, obj.maxValueDay,
                obj.minValueDay, obj.quantityDay, obj.capitalRotation, obj.maxValueYear, obj.minValueYear)
    }

}
