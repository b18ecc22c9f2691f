/*
 * Gson maps JSON netDebt to the nullable Double debt, alongside a unit string.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailDebtEntity(

    @SerializedName(value = "netDebt") val debt: Double?,
    @SerializedName(value = "unit") val unit: String,
)
