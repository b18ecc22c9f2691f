/*
 * Turns a QuotationCompanyEntity into a QuotationCompany by copying description, sector and
 * industry, and handing contacts to a new ContactEntityConverter.
 */
package com.welrenia.android.quotation.shared.data.model.quotation.converter

import app.quotation5.QuotationCompany
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationCompanyEntity
import consent2.BaseConverter

class QuotationCompanyEntityConverter : BaseConverter<QuotationCompanyEntity, QuotationCompany>() {

    override fun convert(obj: QuotationCompanyEntity): QuotationCompany {
        // The arguments are positional, so their order must follow the QuotationCompany
        // constructor.
        return QuotationCompany(obj.description, obj.sector, obj.industry, ContactEntityConverter().convert(obj.contacts))
    }

}
