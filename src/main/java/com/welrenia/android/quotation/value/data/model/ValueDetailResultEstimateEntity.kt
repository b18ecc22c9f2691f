/*
 * Maps a resultEstimate figure, read as a whole-number Long, together with the unit string the
 * JSON gives alongside it.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailResultEstimateEntity (
    @SerializedName("resultEstimate")
    val resultEstimate: Long  ,
    @SerializedName("unit")
    val unit: String  ,
)
