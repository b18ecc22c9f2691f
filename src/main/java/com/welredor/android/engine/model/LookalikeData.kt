/*
 * Holds the lookalike models read from JSON. Both properties of each type are required and
 * non-null, so parsing fails without them.
 */
package com.welredor.android.engine.model

import com.squareup.moshi.JsonClass

/**
 * The workspace's lookalike models: for each, the weight of each segment.
 */
@JsonClass(generateAdapter = true)
data class LookalikeData(
    val models: List<LookalikeModel>
)

@JsonClass(generateAdapter = true)
data class LookalikeModel(
    val id: String,
    val weights: Map<String, Double>
)
