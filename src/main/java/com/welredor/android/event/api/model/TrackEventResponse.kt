package com.welredor.android.event.api.model

import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * An accepted event: the server's id for it and the time it recorded.
 */
@JsonClass(generateAdapter = true)
internal data class TrackEventResponse(
    val id: String,
    val time: Date
)
