/*
 * Reuses QuotationConsensus to carry an index session's up, neutral and down statistics.
 */
package com.welrenia.android.quotation.shared.data.model.quotation.converter

import app.quotation5.QuotationConsensus
import com.welrenia.android.quotation.index.data.model.IndexStatisticSessionEntity
import consent2.BaseConverter

class QuotationStatSessionEntityConverter : BaseConverter<IndexStatisticSessionEntity, QuotationConsensus>() {

    override fun convert(obj: IndexStatisticSessionEntity): QuotationConsensus {
        // up, neutral and down fill the positive, neutral and negative positions, the same order
        // QuotationConsensusEntityConverter uses.
        return QuotationConsensus(obj.up, obj.neutral, obj.down)
    }
}
