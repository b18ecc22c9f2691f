/*
 * loginWithMail calls AccountApi.updateProfile with the options, mail and password, and returns
 * its result unchanged.
 */
package app.user.usecase

import app.account.AccountApi
import com.google.gson.JsonObject

class LoginWithMailUseCase(private val repository: AccountApi) {
    fun loginWithMail(
        options: JsonObject,
        mail: String,
        password: String
    ) = repository.updateProfile(options, mail, password)
}
