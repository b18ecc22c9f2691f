/*
 * Wraps the sector detail found under the "sector" key.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class CompanyIdentificationSectorEntity(@SerializedName("sector") val sector : CompanyIdentificationSectorDetailEntity?)
