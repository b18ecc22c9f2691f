package com.welredor.android.state

import app.query2.QueryStates
import com.squareup.moshi.JsonClass

/**
 * The state last sent to the server for a user, with the maximum age the server allowed it.
 */
@JsonClass(generateAdapter = true)
data class PersistedState(
    val userId: String,
    val maxAge: Long,
    val externalState: QueryStates
)
