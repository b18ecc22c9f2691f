/*
 * Copies a parsed QuotationTechnicalAnalyseEntity into a QuotationTechnicalAnalyse, keeping the
 * chart URL, support and resistance levels with their distances, and both trend strings.
 */
package com.welrenia.android.quotation.shared.data.model.quotation.converter

import app.quotation5.QuotationTechnicalAnalyse
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationTechnicalAnalyseEntity
import consent2.BaseConverter

class QuotationTechnicalAnalyseEntityConverter : BaseConverter<QuotationTechnicalAnalyseEntity, QuotationTechnicalAnalyse>() {

    override fun convert(obj: QuotationTechnicalAnalyseEntity): QuotationTechnicalAnalyse {
        // Each level is followed by its distance value, and the two pairs share Double types.
        // Swapping support and resistance would therefore compile without error and show wrong
        // figures.
        return QuotationTechnicalAnalyse(obj.urlChart, obj.firstSupport, obj.distanceValueFirstSupport, obj.firstResistance,
                obj.distanceValueFirstResistance, obj.shortTermTrend, obj.mediumTermTrend)
    }
}
