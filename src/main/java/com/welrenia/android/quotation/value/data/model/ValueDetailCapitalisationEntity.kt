/*
 * Gson maps the JSON capitalisation and unit keys into a whole-number Long and its unit string.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailCapitalisationEntity(

    @SerializedName(value = "capitalisation") val capitalisation: Long,
    @SerializedName(value = "unit") val unit: String,
)
