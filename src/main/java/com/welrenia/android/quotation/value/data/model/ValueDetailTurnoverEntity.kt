/*
 * Maps a turnover figure, read as a Long, together with the unit string sent alongside it in the
 * JSON.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailTurnoverEntity (
    @SerializedName("turnover")
    val turnover : Long,
    @SerializedName("unit")
    val unit : String

        )
