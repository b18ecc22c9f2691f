/*
 * Passes a password reset request for the given email to AccountApi.
 */
package app.user.usecase

import app.account.AccountApi

class ForgotPasswordUseCase(private val repository: AccountApi) {
    fun requestPasswordReset(email: String) = repository.forgotPassword(email)
}
