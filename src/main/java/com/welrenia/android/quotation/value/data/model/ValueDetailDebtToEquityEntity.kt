/*
 * Gson maps JSON netDebtToEquity to a nullable Double, also named debt, plus a unit string.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailDebtToEquityEntity(

    @SerializedName(value = "netDebtToEquity") val debt: Double?,
    @SerializedName(value = "unit") val unit: String,
)
