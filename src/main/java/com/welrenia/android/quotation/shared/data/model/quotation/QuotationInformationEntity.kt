/*
 * Gson model of a quotation's trading figures: the opening price, the previous close, the day's
 * and the year's high and low, volume and capital rotation.
 */
package com.welrenia.android.quotation.shared.data.model.quotation

import com.google.gson.annotations.SerializedName

data class QuotationInformationEntity(@SerializedName("cours_ouverture") val openingValue: Double,
                                      @SerializedName("cours_cloture_veille") val lastClosingValue: Double,
                                      @SerializedName("max_jour") val maxValueDay: Double,
                                      @SerializedName("min_jour") val minValueDay: Double,
                                      @SerializedName("volume_jour") val quantityDay: Double,
                                      @SerializedName("rotation_capital") val capitalRotation: Double,
                                      @SerializedName("max_un_an") val maxValueYear: Double,
                                      @SerializedName("min_un_an") val minValueYear: Double)
