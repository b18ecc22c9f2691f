/*
 * Exposes account deletion by delegating straight to AccountApi.deleteUser.
 */
package app.user.usecase

import app.account.AccountApi

class DeleteUserUseCase(private val repository: AccountApi) {
    fun deleteAccount() = repository.deleteUser()
}
