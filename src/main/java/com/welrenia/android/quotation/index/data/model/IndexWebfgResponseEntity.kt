/*
 * Top-level response: quotes fills indexEntity and hits fills quoteEntity, both with
 * IndexWebfgEntity nodes. Only indices is declared nullable.
 */
package com.welrenia.android.quotation.index.data.model

import com.google.gson.annotations.SerializedName

data class IndexWebfgResponseEntity (
    @SerializedName("quotes") val indexEntity: List<IndexWebfgEntity>,
    @SerializedName("hits")val quoteEntity : List<IndexWebfgEntity>,
    @SerializedName("indices") val indicesEntity: List<IndexWebfgEntity>?,
)
