/*
 * Holds the user profile in memory and in Hawk under "user_session"; saveProfile sets both, and
 * clear removes it together with the stored account and password entries. restoreProfile reloads
 * it, and if the stored value cannot be read it falls back to an anonymous state.
 */
package app.util

import app.analytics2.BatchProfile
import app.user.model.UserProfile
import com.welrenia.android.app.BaseApplication
import com.orhanobut.hawk.Hawk

object UserSession {

    var profile: UserProfile? = null
        /**
         * Renaming the JVM getter to profile keeps it from clashing with the explicit getProfile
         * function below.
         */
        @JvmName("profile") get

    fun getProfile(): UserProfile? = profile

    fun clear() {
        Hawk.delete("user_session")
        Hawk.delete("USER_PASSWORD")
        Hawk.delete("USER_ACCOUNT")
        profile = null
    }

    fun restoreProfile() {
        if (Hawk.contains("user_session")) {
            try {
                profile = Hawk.get("user_session")
            } catch (e: Exception) {
                // Before clearing, analytics is switched to an anonymous account and the pulse and
                // user tokens are removed along with their timestamps.
                BatchProfile.identifyUser(null)
                BatchProfile.setAnonymousAccount()
                BatchProfile.clearPossession()
                PrefsStore.remove("pulse_token")
                PrefsStore.remove("pulse_token_expire")
                PrefsStore.remove("user_token")
                PrefsStore.remove("user_token_expire")
                clear()
                BaseApplication.instance.rebuildWelredor(true)
            }
        }
    }

    fun saveProfile(userProfile: UserProfile) {
        Hawk.put("user_session", userProfile)
        profile = userProfile
    }

}
