/*
 * Wraps the single datePreviousDividend JSON value as a Long named previousDividend.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailDatePreviousDividendEntity(

    @SerializedName(value = "datePreviousDividend") val previousDividend: Long,
)
