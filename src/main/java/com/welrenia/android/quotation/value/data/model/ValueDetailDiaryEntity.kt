/*
 * Gson reads a diary entry: a Long date, a separate hour string, a label, and an address split
 * across five string fields.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailDiaryEntity(

    @SerializedName(value = "date") val date: Long,
    @SerializedName(value = "complementAdress") val complementAddress: String,
    @SerializedName(value = "city") val city: String,
    @SerializedName(value = "postalCode") val postalCode: String,
    @SerializedName(value = "country") val country: String,
    @SerializedName(value = "label") val label: String,
    @SerializedName(value = "address") val address: String,
    @SerializedName(value = "hour") val hour: String,
)
