/*
 * Describes one listed value as Gson reads it from JSON. Each property is filled from the key
 * named in its SerializedName annotation, not from its Kotlin name, so renaming a property is
 * harmless but editing an annotation changes which key is read. The first ten properties carry
 * identity, market place, date, last price and variation. The last ten nest shared quotation
 * entities and lists for the detail sections. Because this is a data class, equality, hashCode and
 * copy cover all twenty properties.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationCompanyEntity
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationCompanyEventEntity
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationConsensusEntity
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationCurrencyEntity
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationFinancialInformationEntity
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationHistoricalVariationEntity
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationInformationEntity
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationTechnicalAnalyseEntity
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationTransactionEntity

/**
 * The ten nested quotation fields, state and isSRDNegotiable are nullable, so callers must handle
 * a missing or null key for them. Gson builds instances by reflection, so the non-null types
 * declared on the other properties are not checked at parse time.
 */
data class ValueEntity(
    @SerializedName("nom_valeur")
    val name: String,
    @SerializedName("etat_cotation")
    val state: String?,
    @SerializedName("codif")
    val codification: String,
    @SerializedName("code_mnemo")
    val codeMnemo: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("place_marche")
    val marketPlace: String,
    @SerializedName("negociable_srd")
    val isSRDNegotiable: Boolean?,
    @SerializedName("date")
    val date: Long,
    @SerializedName("dernier_cours")
    val value: Double,
    @SerializedName("variation")
    val variation: Double,
    // Quotation
    @SerializedName("cotation")
    val info: QuotationInformationEntity?,
    @SerializedName("devise")
    val currency: QuotationCurrencyEntity?,
    @SerializedName("ventes")
    val lastSales: List<QuotationTransactionEntity>?,
    @SerializedName("achats")
    val lastPurchase: List<QuotationTransactionEntity>?,
    @SerializedName("variations")
    val historicalVariation: QuotationHistoricalVariationEntity?,
    @SerializedName("finances")
    val financialInformation: QuotationFinancialInformationEntity?,
    @SerializedName("consensus")
    val consensus: QuotationConsensusEntity?,
    @SerializedName("analyse_technique")
    val technicalAnalyse: QuotationTechnicalAnalyseEntity?,
    @SerializedName("agenda")
    val eventList: List<QuotationCompanyEventEntity>?,
    @SerializedName("activity")
    val profile: QuotationCompanyEntity?
)
