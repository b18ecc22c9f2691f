package com.welredor.android.event.api.model

import com.squareup.moshi.JsonClass

/**
 * The page and client an event was tracked on: url, its domain, referrer, title, platform type
 * and user agent.
 */
@JsonClass(generateAdapter = true)
data class ClientInfo(
    val url: String?,
    val domain: String?,
    val referrer: String?,
    val title: String?,
    val type: String?,
    val userAgent: String?
)
