/*
 * Gson model of a numeric field object with keys d, dly, gen, v and z, each nullable, so missing
 * keys stay null.
 */
package com.welrenia.android.quotation.index.data.model

import com.google.gson.annotations.SerializedName

data class FieldLvalNormlEntity (
    @SerializedName("d")
    val d: String?,
    @SerializedName("dly")
    val dly: Double?,
    @SerializedName("gen")
    val gen: Int?,
    @SerializedName("v")
    val v: Double?,
    @SerializedName("z")
    val z: Double?
)
