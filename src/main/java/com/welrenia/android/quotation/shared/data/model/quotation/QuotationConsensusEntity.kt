/*
 * Gson model of three integer counts read from the keys "positive", "neutre" and "negative".
 */
package com.welrenia.android.quotation.shared.data.model.quotation

import com.google.gson.annotations.SerializedName

data class QuotationConsensusEntity(@SerializedName("positive") val positive: Int,
                                    @SerializedName("neutre") val neutral: Int,
                                    @SerializedName("negative") val negative: Int)
