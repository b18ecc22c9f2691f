/*
 * Request body for identify: a user id and its aliases.
 */
package com.welredor.android.identify.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class IdentifyBody(
    val userId: String,
    val aliases: List<AliasIdentity>
)
