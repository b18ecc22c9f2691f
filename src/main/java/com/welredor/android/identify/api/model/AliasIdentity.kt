package com.welredor.android.identify.api.model

import com.squareup.moshi.JsonClass

/**
 * One alias: its tag, its identity and its rank (0 is the highest priority).
 */
@JsonClass(generateAdapter = true)
internal data class AliasIdentity(
    val tag: String,
    val id: String,
    val priority: Int
)
