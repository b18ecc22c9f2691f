package app.user.usecase

import app.account.AccountApi
import app.user.model.UserWebToken
import io.reactivex.Single

/**
 * getUser returns AccountApi.getAccountStatus, which emits a UserWebToken.
 */
class GetUserUseCase(private val repository: AccountApi) {
    fun getUser(): Single<UserWebToken> = repository.getAccountStatus()
}
