/*
 * Immutable state holder pairing a loading flag, an optional AuthenticateEvdarixResponse and error
 * text.
 */
package app.livedata

import com.welrenia.android.user.model.response.AuthenticateEvdarixResponse

data class MilibriLiveData(
    val isLoading: Boolean = false,
    val milibri: AuthenticateEvdarixResponse? = null,
    val error: String = ""
)
