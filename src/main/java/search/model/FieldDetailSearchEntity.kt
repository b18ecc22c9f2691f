/*
 * Gson model for a search hit's fields, binding each upper-case JSON key named in SerializedName
 * to a nullable Label property.
 */
package search.model

import com.google.gson.annotations.SerializedName

data class FieldDetailSearchEntity(
    @SerializedName("MIC")
    var mic: Label?,
    @SerializedName("ISIN")
    var isin: Label?,
    @SerializedName("M_NAME")
    var nName: Label?,
    @SerializedName("DISPLAY_NAME")
    var displayName: Label?,
    @SerializedName("M_SYMB")
    var mSymbol: Label?,
    @SerializedName("SC_GROUPED")
    var scGrouped: Label?,
    @SerializedName("LVAL_NORM")
    var lvalNorm: Label?
)
