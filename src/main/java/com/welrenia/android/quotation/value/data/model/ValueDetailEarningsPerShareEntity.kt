/*
 * Gson-mapped holder pairing an earnings-per-share figure with its unit string.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailEarningsPerShareEntity(
    @SerializedName("earningsPerShare") val earningsPerShare: Double,
    @SerializedName("unit") val unit: String
)
