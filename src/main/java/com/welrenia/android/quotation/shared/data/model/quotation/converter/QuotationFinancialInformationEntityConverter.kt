/*
 * Converts a QuotationFinancialInformationEntity into a QuotationFinancialInformation by passing
 * its eight fields straight to the constructor, with no checks or transformation.
 */
package com.welrenia.android.quotation.shared.data.model.quotation.converter

import app.quotation5.QuotationFinancialInformation
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationFinancialInformationEntity
import consent2.BaseConverter as Converter

class QuotationFinancialInformationEntityConverter :
    Converter<QuotationFinancialInformationEntity, QuotationFinancialInformation>() {

    /**
     * Arguments are positional, so they must follow the constructor's parameter order; a
     * misordered pair of matching type would still compile.
     */
    override fun convert(obj: QuotationFinancialInformationEntity) =
        QuotationFinancialInformation(
            obj.netAffair,
            obj.estimateResult,
            obj.resultPerAction,
            obj.PER,
            obj.capitalisation,
            obj.previousDividend,
            obj.performance,
            obj.dividend
        )
}
