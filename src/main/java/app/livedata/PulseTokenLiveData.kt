/*
 * Immutable state holder pairing a loading flag, an optional LoginResult and error text.
 */
package app.livedata

import app.user.model.LoginResult

data class PulseTokenLiveData(
    val isLoading: Boolean = false,
    val userPulseToken: LoginResult? = null,
    val error: String = ""
)
