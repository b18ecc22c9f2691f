/*
 * Immutable state holder pairing a loading flag, an optional UserWebToken and error text.
 */
package app.livedata

import app.user.model.UserWebToken

data class WebFgUserLiveData(
    val isLoading: Boolean = false,
    val token: UserWebToken? = null,
    val error: String = ""
)
