/*
 * One address as Gson maps it: six optional strings, each left null when its JSON key is missing.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class CompanyIdentificationAdresseDetailEntity(
    @SerializedName("country") val country: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("tel") val tel: String?,
    @SerializedName("fax") val fax: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("addr") val addr: String?
)
