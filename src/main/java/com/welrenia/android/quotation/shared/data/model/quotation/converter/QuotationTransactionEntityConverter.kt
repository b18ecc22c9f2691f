/*
 * Maps a QuotationTransactionEntity into a QuotationTransaction by copying order, quantity and
 * value.
 */
package com.welrenia.android.quotation.shared.data.model.quotation.converter

import app.quotation5.QuotationTransaction
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationTransactionEntity
import consent2.BaseConverter

class QuotationTransactionEntityConverter : BaseConverter<QuotationTransactionEntity, QuotationTransaction>() {

    override fun convert(obj: QuotationTransactionEntity): QuotationTransaction {
        // quantity and value are both Double and are passed positionally, so exchanging them would
        // compile but swap the figures shown.
        return QuotationTransaction(obj.order, obj.quantity, obj.value)
    }
}
