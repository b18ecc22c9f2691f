/*
 * Gson maps the JSON key nbActionsSociete to the nullable actionsNumber, next to a unit string.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class ValueDetailActionsEntity(

    @SerializedName(value = "nbActionsSociete") val actionsNumber: Long?,
    @SerializedName(value = "unit") val unit: String,
)
