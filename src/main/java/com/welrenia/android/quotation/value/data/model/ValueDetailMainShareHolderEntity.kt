/*
 * Maps one shareholder entry from JSON: a name, a Float value, and the unit that value is given
 * in.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailMainShareHolderEntity (
    @SerializedName("name")
    val name: String,
    @SerializedName("value")
    val value: Float,
    @SerializedName("unit")
    val unit: String
)
