/*
 * Declares account operations, each returning an RxJava Single: status token, profile update with
 * credentials, login check, deletion, password reset, profile fetch and login from a string map.
 */
package app.account

import app.user.model.LoginResult
import app.user.model.UserProfile
import app.user.model.UserWebToken
import com.google.gson.JsonObject
import io.reactivex.Single

interface AccountApi {
    fun getAccountStatus(): Single<UserWebToken>
    fun updateProfile(updateProfileBody: JsonObject, email: String, password: String): Single<LoginResult>
    fun isLoggedIn(): Single<Boolean>
    fun deleteUser(): Single<Boolean>
    fun forgotPassword(email: String): Single<Boolean>
    fun getProfile(): Single<UserProfile>
    fun loginPulse(body: Map<String, String>): Single<LoginResult>
}
