/*
 * Maps "companyname" to name and nests the sector and address wrappers; any level may be null, so
 * callers check each step.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class CompanyIdentificationEntity(
    @SerializedName("companyname") val name: String?,
    @SerializedName("sectors") val sectors: CompanyIdentificationSectorEntity?,
    @SerializedName("addresses")  val addresses : CompanyIdentificationAdresseEntity?
)
