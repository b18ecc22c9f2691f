/*
 * Top-level Gson target: the "company" key yields the CompanyEntity, or null when it is absent.
 */
package com.welrenia.android.quotation.value.data.model

import com.google.gson.annotations.SerializedName

data class CompanyEntityAnswer(@SerializedName("company") val company : CompanyEntity?)
