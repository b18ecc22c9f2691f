/*
 * Pairs a parsed company's identification with its profile, which is read from the exact-case JSON
 * key "Detailprofile".
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class CompanyEntity(
    @SerializedName("identification") val identification: CompanyIdentificationEntity?,
    @SerializedName("Detailprofile") val detailProfile: CompanyProfile?
)
