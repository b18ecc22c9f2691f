package com.welredor.android.identify.api.model

import com.squareup.moshi.JsonClass

/**
 * aliasesUserId is the user id that the sent aliases belong to.
 */
@JsonClass(generateAdapter = true)
internal data class IdentifyResponse(
    val aliasesUserId: String
)
