package com.welredor.android.common.model

import com.squareup.moshi.JsonClass

/**
 * Error body of a failed API request.
 */
@JsonClass(generateAdapter = true)
data class RequestError(
    val code: Int?,
    val message: String?
)
