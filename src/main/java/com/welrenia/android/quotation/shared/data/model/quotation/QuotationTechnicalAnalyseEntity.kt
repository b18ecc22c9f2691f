/*
 * Defines the technical analysis payload that Gson fills from JSON, with each property bound to
 * its JSON key through SerializedName. QuotationTechnicalAnalyseEntityConverter then copies it
 * into QuotationTechnicalAnalyse.
 */
package com.welrenia.android.quotation.shared.data.model.quotation

import com.google.gson.annotations.SerializedName

/**
 * Renaming a Kotlin property is harmless, but editing a SerializedName value changes which JSON
 * key feeds that field.
 */
data class QuotationTechnicalAnalyseEntity(@SerializedName("chart_url") val urlChart: String, @SerializedName("premier_support") val firstSupport: Double, @SerializedName("distance_cours_premier_support") val distanceValueFirstSupport: Double, @SerializedName("premiere_resistance") val firstResistance: Double, @SerializedName("distance_cours_premiere_resistance") val distanceValueFirstResistance: Double, @SerializedName("tendance_cours_terme") val shortTermTrend: String, @SerializedName("tendance_moyen_terme") val mediumTermTrend: String)
