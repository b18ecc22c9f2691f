/*
 * Immutable state holder pairing a loading flag, an optional UserProfile and error text.
 */
package app.livedata

import app.user.model.UserProfile

data class UserProfileLiveData(
    val isLoading: Boolean = false,
    val userProfile: UserProfile? = null,
    val error: String = ""
)
