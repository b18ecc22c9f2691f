/*
 * Maps a previousDividend amount, read as a Double, together with the unit string the JSON sends
 * with it.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailPreviousDividendEntity (
    @SerializedName("previousDividend")
    val previousDividend: Double,

    @SerializedName("unit")
    val unit: String
        )
