/*
 * Builds a QuotationContact from a QuotationContactEntity. Being internal, it can only be used
 * within this module, for example by QuotationCompanyEntityConverter.
 */
package com.welrenia.android.quotation.shared.data.model.quotation.converter

import app.quotation5.QuotationContact
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationContactEntity
import consent2.BaseConverter

internal class ContactEntityConverter : BaseConverter<QuotationContactEntity, QuotationContact>() {

    override fun convert(obj: QuotationContactEntity): QuotationContact {
        // Passes name then job positionally, matching the constructor order.
        return QuotationContact(obj.name, obj.job)
    }
}
