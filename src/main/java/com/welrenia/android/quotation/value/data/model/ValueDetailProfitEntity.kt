/*
 * Reads the JSON key netProfit into the Long property profit, paired with the unit string sent
 * with it.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailProfitEntity (
    @SerializedName("netProfit")
    val profit: Long,
    @SerializedName("unit")
    val unit: String
        )
