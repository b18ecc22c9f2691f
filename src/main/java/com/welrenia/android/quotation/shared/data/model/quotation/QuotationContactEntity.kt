/*
 * Gson model of a contact: "nom" fills name and "poste" fills job.
 */
package com.welrenia.android.quotation.shared.data.model.quotation

import com.google.gson.annotations.SerializedName

data class QuotationContactEntity(@SerializedName("nom") val name: String,
                                  @SerializedName("poste") val job: String)
