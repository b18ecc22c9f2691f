/*
 * Describes a node that Gson reads recursively: constituents holds nested IndexWebfgEntity nodes,
 * and all three properties are nullable.
 */
package com.welrenia.android.quotation.index.data.model

import com.google.gson.annotations.SerializedName

data class IndexWebfgEntity(
    @SerializedName("listingKey") val listingKey : String?,
    @SerializedName("fields") val field : FieldEntity?,
    @SerializedName("constituents") val constituents: List<IndexWebfgEntity>?
)
