/*
 * Profile holding one year entry read from the "year" key.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class CompanyProfile(
    @SerializedName("year") val profileYear : CompanyProfileYear?
)
