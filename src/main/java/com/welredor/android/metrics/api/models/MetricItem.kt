/*
 * One metric sent to the API: name, value, timestamp, optional dimensions.
 */
package com.welredor.android.metrics.api.models

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
internal data class MetricItem(
    val name: String,
    val value: Double,
    val time: Date,
    val dimensions: Map<String, Any>?
)
