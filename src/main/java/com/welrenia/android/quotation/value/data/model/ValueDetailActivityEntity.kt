/*
 * Gson reads a nullable description, industry and sector, plus a contacts list that Gson leaves
 * null, despite its type, when the key is absent.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailActivityEntity(

    @SerializedName(value = "description") val description: String?,
    @SerializedName(value = "industry") val industry: String?,
    @SerializedName(value = "sector") val sector: String?,
    @SerializedName(value = "contacts") val contacts: List<ValueDetailContactEntity>,
)
