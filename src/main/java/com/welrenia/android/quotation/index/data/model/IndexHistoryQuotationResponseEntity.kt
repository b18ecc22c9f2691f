/*
 * Wraps the history response; Gson fills liste from the JSON array, keeping its order.
 */
package com.welrenia.android.quotation.index.data.model

import com.google.gson.annotations.SerializedName

data class IndexHistoryQuotationResponseEntity(
    @SerializedName("liste") val liste: List<IndexHistoryQuotationEntity>,
)
