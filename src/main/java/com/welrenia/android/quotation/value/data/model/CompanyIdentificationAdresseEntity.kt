/*
 * Wraps the single address object found under the "address" key inside "addresses".
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class CompanyIdentificationAdresseEntity(
    @SerializedName("address") val address: CompanyIdentificationAdresseDetailEntity?
)
