/*
 * One point of that series: a date string, the dernier_cours value and a volume.
 */
package com.welrenia.android.quotation.shared.data.model.graphic

import com.google.gson.annotations.SerializedName

data class GraphicIdpPointEntity (
    @SerializedName("date")
    val date: String,
    @SerializedName("dernier_cours")
    val value: Double,
    @SerializedName("volume")
    val volume: Double
)
