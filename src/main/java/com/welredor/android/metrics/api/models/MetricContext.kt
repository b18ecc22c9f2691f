/*
 * Context sent with metrics: platform name, stored event count, segment count.
 */
package com.welredor.android.metrics.api.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class MetricContext(
    val platform: String,
    val eventCount: Int,
    val segmentCount: Int
)
