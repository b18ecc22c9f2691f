/*
 * Gson target for one value's detail payload. It holds top-level identifiers and market labels as
 * plain strings, plus nested entity objects for activity, finances, debt, funds, capitalisation,
 * contact details, shareholders, diary and employee counts. Many Kotlin property names differ from
 * their JSON keys, so matching the payload depends on the SerializedName strings, not the property
 * names.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationCurrencyEntity

/**
 * Only diary is typed nullable, so callers must handle its absence. Date stays the raw Long taken
 * from the payload, with no conversion here. Eligibility holds the string found under
 * eligibilitySrdPea.
 */
data class ValueDetailEntity(
    @SerializedName("date") val date: Long,
    @SerializedName("eligibilitySrdPea") val eligibility: String,
    @SerializedName("code") val code: String,
    @SerializedName("stockExchangeIndexes") val stockExchangeIndexes: String,
    @SerializedName("activity") val activity: ValueDetailActivityEntity,
    @SerializedName("valueName") val name: String,
    @SerializedName("tradingMarket") val tradingMarket: String,
    @SerializedName("netDebtToEquity") val debtToEquity: ValueDetailDebtToEquityEntity,
    @SerializedName("ownFunds") val funds: ValueDetailFundsEntity,
    @SerializedName("marketPlace") val market: String,
    @SerializedName("reuters") val reuters: String,
    @SerializedName("logoEntreprise") val logo: String,
    @SerializedName("currency") val currency: QuotationCurrencyEntity,
    @SerializedName("mainShareholders") val shareholders: List<ValueDetailMainShareHolderEntity>,
    @SerializedName("netDebt") val debt: ValueDetailDebtEntity,
    @SerializedName("nbActionsSociete") val actionsNumber: ValueDetailActionsEntity,
    @SerializedName("bloomberg") val bloomberg: String,
    @SerializedName("diary") val diary: List<ValueDetailDiaryEntity>?,
    @SerializedName("codif") val codif: String,
    @SerializedName("contactInformation") val contactInfo: ValueDetailContactInformationEntity,
    @SerializedName("mnemo") val mnemo: String,
    @SerializedName("finances") val finances: ValueDetailFinancesEntity,
    @SerializedName("isin") val isin: String,
    @SerializedName("capitalisation") val capitalisation: ValueDetailCapitalisationEntity,
    @SerializedName("nbEmployees") val employeesNumber: List<ValueDetailEmployeesNumberEntity>
)
