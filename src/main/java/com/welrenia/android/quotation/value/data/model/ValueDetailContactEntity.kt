/*
 * Gson reads the role and name pair for one contact in ValueDetailActivityEntity's list.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailContactEntity(

    @SerializedName(value = "role") val role: String,
    @SerializedName(value = "name") val name: String,
)
