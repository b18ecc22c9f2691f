/*
 * Gson model holding the point list read from the JSON key liste.
 */
package com.welrenia.android.quotation.shared.data.model.graphic

import com.google.gson.annotations.SerializedName

data class GraphicHdpEntity (
    @SerializedName("liste")
    val graphicPointList: List<GraphicHdpPointEntity>
)
