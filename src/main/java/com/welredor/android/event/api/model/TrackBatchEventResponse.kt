package com.welredor.android.event.api.model

import app.result.ApiResult
import com.squareup.moshi.JsonClass
import com.welredor.android.common.model.RequestError

/**
 * The answer for one event of a batch: its HTTP-like code and, as body, the accepted event or the
 * error.
 */
@JsonClass(generateAdapter = true)
internal data class TrackBatchEventResponse(
    val code: Int,
    val body: ApiResult<RequestError, TrackEventResponse>
)
