/*
 * Innermost sector object, holding only the "libelle" text.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class CompanyIdentificationSectorDetailEntity(
    @SerializedName("libelle") val libelle : String?
)
