/*
 * Holds one dated entry of an index price history, read by Gson with property names matching the
 * JSON keys.
 */
package com.welrenia.android.quotation.index.data.model

import com.google.gson.annotations.SerializedName

/**
 * volume and date are Long, so values beyond Int range parse without overflow.
 */
data class IndexHistoryQuotationEntity(
    @SerializedName("variation") val variation: Double,
    @SerializedName("cours_ouverture") val cours_ouverture: Double,
    @SerializedName("cours_max") val cours_max: Double,
    @SerializedName("cours_min") val cours_min: Double,
    @SerializedName("cours_cloture") val cours_cloture: Double,
    @SerializedName("volume") val volume: Long,
    @SerializedName("date") val date: Long,
)
