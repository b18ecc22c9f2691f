/*
 * Gson reads website, address, phone and fax strings, taking phone from the JSON key tel.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailContactInformationEntity(

    @SerializedName(value = "website") val website: String,
    @SerializedName(value = "address") val address: String,
    @SerializedName(value = "tel") val phone: String,
    @SerializedName(value = "fax") val fax: String,
)
