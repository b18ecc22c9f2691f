/*
 * Groups a value's detail financial figures into one object that Gson fills from JSON. Each key
 * maps to its own nested entity, which pairs one figure with its unit.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson matches JSON to fields by the SerializedName strings. A Kotlin property such as profit,
 * which reads netProfit, can be renamed freely, but each key must stay equal to the JSON.
 */
data class ValueDetailFinancesEntity (
    @SerializedName("datePreviousDividend")
    val datePreviousDividend: ValueDetailDatePreviousDividendEntity   ,

    @SerializedName("turnover")
    val turnover: ValueDetailTurnoverEntity   ,

    @SerializedName("netProfit")
    val profit: ValueDetailProfitEntity  ,

    @SerializedName("resultEstimate")
    val resultEstimate: ValueDetailResultEstimateEntity ,

    @SerializedName("per")
    val per: ValueDetailPerEntity ,

    @SerializedName("dividend")
    val dividend: ValueDetailDividendEntity ,

    @SerializedName("previousDividend")
    val previousDividend: ValueDetailPreviousDividendEntity ,

    @SerializedName("earningsPerShare")
    val earningsPerShare: ValueDetailEarningsPerShareEntity ,

    @SerializedName("yield")
    val yield: ValueDetailYieldEntity ,

    @SerializedName("previousYield")
    val previousYield: ValueDetailPreviousYieldEntity

)
