/*
 * Holds four Double values read by Gson, with each JSON key mapped to a shorter Kotlin property
 * name.
 */
package com.welrenia.android.quotation.index.data.model

import com.google.gson.annotations.SerializedName

data class IndexIndicatorEntity(
    @SerializedName("moyenne_mobile_20") val mm20: Double,
    @SerializedName("moyenne_mobile_50") val mm50: Double,
    @SerializedName("moyenne_mobile_100") val mm100: Double,
    @SerializedName("indicateur_cherte") val rsi14: Double
)
