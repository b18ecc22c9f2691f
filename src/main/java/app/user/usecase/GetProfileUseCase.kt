/*
 * Returns AccountApi.getProfile's Single<UserProfile> with no extra mapping or scheduling.
 */
package app.user.usecase

import app.account.AccountApi
import app.user.model.UserProfile
import io.reactivex.Single

class GetProfileUseCase(private val repository: AccountApi) {
    fun getProfile(): Single<UserProfile> = repository.getProfile()
}
