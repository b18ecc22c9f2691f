package com.welrenia.android.article.data.model.sub

import com.google.gson.annotations.SerializedName
import com.welrenia.android.advice.model.Recommendation

/**
 * The advice of a legacy advice article: the recommendation with its colour, text and headline,
 * the company, source and price when given, whether it is the advice of the day, and its time in
 * milliseconds.
 */
data class AdviceEntity(
    @SerializedName("Label")
    val adviceLabel: Recommendation = Recommendation.UNSPECIFIED,
    @SerializedName("Color")
    val adviceColor: String = "",
    @SerializedName("Content")
    val content: String = "",
    @SerializedName("Header")
    val header: String = "",
    @SerializedName("Company")
    val company: String = "",
    @SerializedName("Source")
    val source: String = "",
    @SerializedName("QuotationAtAdviceTime")
    val quotationAtAdviceTime: Float = 0f,
    @SerializedName("AdviceOfDay")
    val isAdviceOfDay: Boolean = false,
    @SerializedName("DateTime")
    val dateInMillis: Long = 0
)
