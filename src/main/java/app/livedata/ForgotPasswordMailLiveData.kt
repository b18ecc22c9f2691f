/*
 * Immutable state holder pairing a loading flag, a sent flag and error text.
 */
package app.livedata

data class ForgotPasswordMailLiveData(
    val isLoading: Boolean = false,
    val isSent: Boolean = false,
    val error: String = ""
)
