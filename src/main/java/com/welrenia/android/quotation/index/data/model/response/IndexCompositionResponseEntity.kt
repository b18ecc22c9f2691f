/*
 * Wraps the index composition, which Gson reads from the JSON key table of the response.
 */
package com.welrenia.android.quotation.index.data.model.response

import com.google.gson.annotations.SerializedName
import com.welrenia.android.quotation.index.data.model.IndexCompositionEntity

data class IndexCompositionResponseEntity (

    @SerializedName("table")
    val table: IndexCompositionEntity
)
