/*
 * Converts a nullable QuotationIdentifierEntity into a nullable QuotationIdentifier.
 */
package com.welrenia.android.quotation.shared.data.model.quotation.converter

import app.quotation5.QuotationIdentifier
import com.welrenia.android.quotation.model.QuotationIdentifierEntity
import consent2.BaseConverter

class QuotationIdentifierEntityConverter : BaseConverter<QuotationIdentifierEntity?, QuotationIdentifier?>(){

    override fun convert(entity: QuotationIdentifierEntity?): QuotationIdentifier?{
        // A null entity returns null without building anything. Otherwise label, code,
        // codification and marketPlace are copied in that order.
        return entity?.let { QuotationIdentifier(it.label, it.code, it.codification, it.marketPlace) }
    }
}
