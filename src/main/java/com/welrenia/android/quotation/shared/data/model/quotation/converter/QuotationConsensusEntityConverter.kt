/*
 * Maps a QuotationConsensusEntity to a QuotationConsensus by copying positive, neutral and
 * negative in that order.
 */
package com.welrenia.android.quotation.shared.data.model.quotation.converter

import app.quotation5.QuotationConsensus
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationConsensusEntity
import consent2.BaseConverter

class QuotationConsensusEntityConverter : BaseConverter<QuotationConsensusEntity, QuotationConsensus>() {

    override fun convert(obj: QuotationConsensusEntity): QuotationConsensus {
        // The arguments are positional, so swapping positive and negative here would silently
        // invert the consensus.
        return QuotationConsensus(obj.positive, obj.neutral, obj.negative)
    }
}
