/*
 * Gson model of one quotation record: each JSON key maps to a small wrapper, text in
 * FieldMNameEntity, numeric series in FieldLvalNormlEntity and volume in FieldVolEntity. All
 * fields are nullable, so keys absent from the JSON stay null.
 */
package com.welrenia.android.quotation.index.data.model

import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their keys: close reads CLOSE_ADJ_NORM and capexRatio reads
 * 1D_CAPEX_RATIO.
 */
data class FieldEntity(
    @SerializedName("M_NAME")
    val mName: FieldMNameEntity?,
    @SerializedName("DISPLAY_NAME")
    val mDisplayName: FieldMNameEntity?,
    @SerializedName("LVAL_NORM")
    val lvalNorm: FieldLvalNormlEntity?,
    @SerializedName("NC2_PR_NORM")
    val nc2PrNorm: FieldLvalNormlEntity?,
    @SerializedName("1D_CAPEX_RATIO")
    val capexRatio: FieldLvalNormlEntity?,
    @SerializedName("HIGH")
    val high: FieldLvalNormlEntity?,
    @SerializedName("LOW")
    val low: FieldLvalNormlEntity?,
    @SerializedName("OPEN")
    val open: FieldLvalNormlEntity?,
    @SerializedName("VOL")
    val vol: FieldVolEntity?,
    @SerializedName("CLOSE_ADJ_NORM")
    val close: FieldLvalNormlEntity?,
    @SerializedName("ISIN")
    val isin: FieldMNameEntity?,
    @SerializedName("MIC")
    val mic: FieldMNameEntity?,
    @SerializedName("M_SYMB")
    val mSymb: FieldMNameEntity?
)
