/*
 * The event sent to the batch endpoint, with its user, session, optional view, segments, cohorts
 * and free-form properties.
 */
package com.welredor.android.event.api.model

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
internal data class TrackEventBody(
    val userId: String,
    val name: String,
    val time: Date,
    val sessionId: String,
    val viewId: String?,
    val segments: List<Int>,
    val cohorts: List<String>,
    val properties: Map<String, Any?>
)
