/*
 * Holds three Int values that Gson reads into up, neutral and down. No code here checks how they
 * relate.
 */
package com.welrenia.android.quotation.index.data.model

import com.google.gson.annotations.SerializedName

data class IndexStatisticSessionEntity(
    @SerializedName("pct_hausse") val up: Int,
    @SerializedName("pct_inchange") val neutral: Int,
    @SerializedName("pct_baisse") val down: Int
)
