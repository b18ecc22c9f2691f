/*
 * Gson model of price variations over six periods, from one week up to five years.
 */
package com.welrenia.android.quotation.shared.data.model.quotation

import com.google.gson.annotations.SerializedName

data class QuotationHistoricalVariationEntity(@SerializedName("semaine") val week: Double,
                                              @SerializedName("mois") val month: Double,
                                              @SerializedName("decembre") val thisYear: Double,
                                              @SerializedName("un_an") val year: Double,
                                              @SerializedName("trois_ans") val threeYear: Double,
                                              @SerializedName("cinq_ans") val fiveYear: Double)
