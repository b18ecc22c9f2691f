/*
 * Gson model of a named series with its point list. lastValue is read from cours_cloture_veille,
 * and a missing devise key leaves currency null.
 */
package com.welrenia.android.quotation.shared.data.model.graphic

import com.google.gson.annotations.SerializedName

data class GraphicIdpEntity (
    @SerializedName("nom_valeur")
    val name: String,

    @SerializedName("cours_cloture_veille")
    val lastValue: Double,

    @SerializedName("devise")
    val currency: String?,

    @SerializedName("date_heure_courante")
    val date: String,

    @SerializedName("liste")
    val graphicPointList: List<GraphicIdpPointEntity>
)
