/*
 * Holds a per figure with its unit. Because per is nullable, the JSON may send null or leave the
 * figure out.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailPerEntity (
    @SerializedName("per")
    val per: Double?,
    @SerializedName("unit")
    val unit: String
)
