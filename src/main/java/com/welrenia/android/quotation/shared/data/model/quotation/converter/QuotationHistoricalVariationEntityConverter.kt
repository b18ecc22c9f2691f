/*
 * Copies a historical variation entity into a QuotationHistoricalVariation, passing week, month,
 * thisYear, year, threeYear and fiveYear.
 */
package com.welrenia.android.quotation.shared.data.model.quotation.converter

import app.quotation5.QuotationHistoricalVariation
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationHistoricalVariationEntity
import consent2.BaseConverter

class QuotationHistoricalVariationEntityConverter : BaseConverter<QuotationHistoricalVariationEntity, QuotationHistoricalVariation>() {

    override fun convert(obj: QuotationHistoricalVariationEntity): QuotationHistoricalVariation {
        // thisYear and year are separate fields that sit next to each other, so keep their
        // positions matching the constructor.
        return QuotationHistoricalVariation(obj.week, obj.month, obj.thisYear, obj.year, obj.threeYear, obj.fiveYear)
    }

}
