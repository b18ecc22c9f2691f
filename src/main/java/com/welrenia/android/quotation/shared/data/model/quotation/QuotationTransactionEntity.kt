/*
 * Holds one transaction row parsed by Gson: the order count as Int, and quantity and value as
 * Double, each read from its own JSON key.
 */
package com.welrenia.android.quotation.shared.data.model.quotation

import com.google.gson.annotations.SerializedName

data class QuotationTransactionEntity(@SerializedName("ordres") val order: Int,
                                      @SerializedName("quantite") val quantity: Double,
                                      @SerializedName("cours") val value: Double)
