/*
 * Gson maps the JSON dividend key to a non-null Double together with a unit string.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailDividendEntity(

    @SerializedName(value = "dividend") val dividend: Double,
    @SerializedName(value = "unit") val unit: String,
)
