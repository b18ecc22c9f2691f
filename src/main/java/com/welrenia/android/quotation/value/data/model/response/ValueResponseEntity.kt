/*
 * Gson maps the response's "table" JSON object onto the value property.
 */
package com.welrenia.android.quotation.value.data.model.response

import com.google.gson.annotations.SerializedName
import com.welrenia.android.quotation.value.data.model.ValueEntity

data class ValueResponseEntity(

        @SerializedName("table")
        val value: ValueEntity

)
