/*
 * Year entry of the profile, with activity type and description strings, both nullable.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class CompanyProfileYear(
    @SerializedName("activity_type") val activityType : String?,
    @SerializedName("description") val description : String?
)
