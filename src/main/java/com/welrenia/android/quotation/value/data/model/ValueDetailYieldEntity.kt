/*
 * Gson maps the JSON keys yield and unit onto this value pair.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailYieldEntity(
    @SerializedName("yield")
    val yield: Double,
    @SerializedName("unit")
    val unit: String
)
