/*
 * Gson model of a quotation's company block, mapping the French JSON keys to English properties
 * and nesting a list of contact entities.
 */
package com.welrenia.android.quotation.shared.data.model.quotation

import com.google.gson.annotations.SerializedName

data class QuotationCompanyEntity(@SerializedName("description") val description: String,
                                  @SerializedName("secteur") val sector: String,
                                  @SerializedName("industrie") val industry: String,
                                  @SerializedName("contacts") val contacts: List<QuotationContactEntity>)
