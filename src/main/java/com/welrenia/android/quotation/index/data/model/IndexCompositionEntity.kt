/*
 * Holds one constituent row of an index composition as Gson reads it from JSON. Each
 * @SerializedName binds a property to its JSON key, so the Kotlin names can differ from the keys.
 */
package com.welrenia.android.quotation.index.data.model

import com.google.gson.annotations.SerializedName
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationCurrencyEntity

/**
 * currency nests a full QuotationCurrencyEntity object. dayVolume is an Int, so a JSON volume
 * outside Int range fails to parse.
 */
data class IndexCompositionEntity(
    @SerializedName("date") val date: Long,
    @SerializedName("code") val code: String,
    @SerializedName("nom_valeur") val name: String,
    @SerializedName("etat_cotation") val state: String,
    @SerializedName("place_marche") val place: String,
    @SerializedName("devise") val currency: QuotationCurrencyEntity,
    @SerializedName("variation") val variation: Double,
    @SerializedName("url") val url: String,
    @SerializedName("codif") val codif: String,
    @SerializedName("max_jour") val dayMax: Double,
    @SerializedName("dernier_cours") val lastValue: Double,
    @SerializedName("code_mnemo") val mnemoCode: String,
    @SerializedName("volume_jour") val dayVolume: Int,
    @SerializedName("min_jour") val dayMin: Double,
)
