/*
 * Gson model of a company's financial figures, each read as a Double from a French JSON key.
 */
package com.welrenia.android.quotation.shared.data.model.quotation

import com.google.gson.annotations.SerializedName

/**
 * Every field is a plain Double, so an absent or zero figure cannot be told apart by type alone;
 * the property names translate the keys, with "ca" becoming netAffair and "rendement" becoming
 * performance.
 */
data class QuotationFinancialInformationEntity(@SerializedName("ca") val netAffair: Double,
                                               @SerializedName("resultat_estimation") val estimateResult: Double,
                                               @SerializedName("resultat_par_action") val resultPerAction: Double,
                                               @SerializedName("per") val PER: Double,
                                               @SerializedName("capitalisation") val capitalisation: Double,
                                               @SerializedName("dividende_precedent") val previousDividend: Double,
                                               @SerializedName("rendement") val performance: Double,
                                               @SerializedName("dividende") val dividend: Double)
