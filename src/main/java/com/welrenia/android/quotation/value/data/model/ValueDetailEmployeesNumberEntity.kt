/*
 * Gson-mapped pair of a year string and an employee count read from the JSON key "value".
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailEmployeesNumberEntity(
    @SerializedName("year") val year: String,
    @SerializedName("value") val number: Int
)
