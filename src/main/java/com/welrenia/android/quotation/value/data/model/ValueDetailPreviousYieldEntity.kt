/*
 * Reads the JSON key previousYield into the Double property named yield, paired with its unit
 * string.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailPreviousYieldEntity (
    @SerializedName("previousYield")
    val yield: Double,
    @SerializedName("unit")
    val unit: String
)
