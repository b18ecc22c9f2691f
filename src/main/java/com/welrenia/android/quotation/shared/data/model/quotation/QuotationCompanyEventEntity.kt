/*
 * Gson model pairing a numeric date with the label read from "libelle".
 */
package com.welrenia.android.quotation.shared.data.model.quotation

import com.google.gson.annotations.SerializedName

data class QuotationCompanyEventEntity(@SerializedName("date") val date: Long,
                                       @SerializedName("libelle") val name: String)
