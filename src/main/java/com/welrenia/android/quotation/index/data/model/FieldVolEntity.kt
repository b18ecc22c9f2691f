/*
 * Gson wrapper for one nullable double read from JSON key v.
 */
package com.welrenia.android.quotation.index.data.model

import com.google.gson.annotations.SerializedName

data class FieldVolEntity(
    @SerializedName("v")
    val v: Double?
)
