/*
 * Request body for the quotes/_search POST, serialized under its property names.
 */
package com.welrenia.android.quotation.index.data.model

data class QuoteJsonBody (
    val instrumentTypes: String,
    val size: Int,
    val sortField: String,
    val fields: List<String>,
    val sortDirection: String,
    val markets: List<Int>,
    val srdCode: List<Int>
)
