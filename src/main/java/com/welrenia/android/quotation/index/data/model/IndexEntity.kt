/*
 * Holds one index record as Gson builds it from a JSON response, mapping each key named in
 * @SerializedName onto a Kotlin property. Flat quote fields sit beside nested detail sections,
 * some shared with other quotation types, and a list of ValueResponseEntity items.
 */
package com.welrenia.android.quotation.index.data.model

import com.google.gson.annotations.SerializedName
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationHistoricalVariationEntity
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationInformationEntity
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationTechnicalAnalyseEntity
import com.welrenia.android.quotation.value.data.model.response.ValueResponseEntity

/**
 * Scalar fields are declared non-null while every nested section and the list are nullable, so
 * callers must handle null wherever the response omits or nulls those keys.
 */
data class IndexEntity(
    @SerializedName("nom_valeur")
    val name: String,
    @SerializedName("etat_cotation")
    val state: String,
    @SerializedName("codif")
    val codification: String,
    @SerializedName("code_mnemo")
    val codeMnemo: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("place_marche")
    val marketPlace: String,
    @SerializedName("date")
    val date: Long,
    @SerializedName("dernier_cours")
    val value: Double,
    @SerializedName("variation")
    val variation: Double,
    @SerializedName("cotation")
    val information: QuotationInformationEntity?,
    @SerializedName("variations")
    val historicalVariation: QuotationHistoricalVariationEntity?,
    @SerializedName("indicateurs")
    val indicator: IndexIndicatorEntity?,
    @SerializedName("statistique")
    val statisticSession: IndexStatisticSessionEntity?,
    @SerializedName("analyse_technique")
    val technicalAnalyse: QuotationTechnicalAnalyseEntity?,
    @SerializedName("jalnerio")
    val awardValueShortList: List<ValueResponseEntity>?
)
