/*
 * Delegates login with an options map to loginPulse, and session checks to AccountApi.isLoggedIn.
 */
package app.user.usecase

import app.account.AccountApi
import io.reactivex.Single

class LoginUseCase(private val repository: AccountApi) {
    fun login(options: Map<String, String>) = repository.loginPulse(options)
    fun checkSession(): Single<Boolean> = repository.isLoggedIn()
}
