/*
 * Treats the user as logged out when no profile is loaded or isLoggedIn is false or null.
 */
package app.util

object SessionChecks {

    @JvmStatic
    fun isLoggedOut(): Boolean {
        return UserSession.profile?.isLoggedIn != true
    }

}
