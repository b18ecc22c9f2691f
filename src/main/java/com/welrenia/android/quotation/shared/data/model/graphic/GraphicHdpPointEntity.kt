/*
 * One Gson-parsed chart point with a date, volume, transaction count, and opening, max, min and
 * closing values. Every number is read as Double, including the transaction count.
 */
package com.welrenia.android.quotation.shared.data.model.graphic

import com.google.gson.annotations.SerializedName

data class GraphicHdpPointEntity (
    @SerializedName("date")
    val date: String,

    @SerializedName("volume")
    val volume: Double,

    @SerializedName("nb_transactions")
    val transactionNumber: Double,

    @SerializedName("cours_ouverture")
    val openingValue: Double,

    @SerializedName("cours_max")
    val maxValue: Double,

    @SerializedName("cours_min")
    val minValue: Double,

    @SerializedName("cours_cloture")
    val lastValue: Double
)
