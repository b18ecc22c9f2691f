/*
 * Wraps the body returned by getIndex, whose single "table" key carries the IndexEntity.
 */
package com.welrenia.android.quotation.index.data.model.response

import com.google.gson.annotations.SerializedName
import com.welrenia.android.quotation.index.data.model.IndexEntity

data class IndexResponseEntity(
    @SerializedName("table")
    val indexEntity: IndexEntity
)
