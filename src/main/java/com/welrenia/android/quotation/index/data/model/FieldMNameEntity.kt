/*
 * Gson wrapper for one nullable string read from JSON key v.
 */
package com.welrenia.android.quotation.index.data.model

import com.google.gson.annotations.SerializedName

data class FieldMNameEntity(
    @SerializedName("v")
    val v: String?
)
