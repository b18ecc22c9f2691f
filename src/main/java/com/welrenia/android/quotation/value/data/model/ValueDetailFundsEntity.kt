/*
 * Maps one JSON object that holds an ownFunds amount, read as a whole-number Long, into funds,
 * together with its unit.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailFundsEntity (
    @SerializedName("ownFunds")
    val funds : Long  ,
    @SerializedName("unit")
    val unit : String  ,
)
