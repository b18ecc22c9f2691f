/*
 * Implements AccountApi over two remote services, returning RxJava Singles. Pulse calls handle
 * registration, login and password reset; the web user service handles the token, profile,
 * deletion and subscription reconciliation. Each response entity is mapped to an app model by one
 * of the nested BaseConverter subclasses. deleteUser and isLoggedIn wrap blocking execute() calls
 * in Single.create, so the work runs on the thread that subscribes. ProfileConverter combines the
 * response with the current UserSession profile, which is read at conversion time.
 */
package rx.mapping

import com.google.gson.JsonObject
import com.welrenia.android.user.user_token.data.remote.api.PulseApi
import com.welrenia.android.user.user_token.data.remote.api.WebFgUserApi
import app.account.AccountApi
import app.data.entity.PreferencesEntity
import app.data.entity.ProfileEntity
import app.data.entity.PulseLoginEntity
import app.data.entity.RightEntity
import app.data.entity.SubscriptionEntity
import app.data.entity.UserProfileEntity
import app.data.entity.WebTokenEntity
import app.user.model.AccountProfile
import app.user.model.LoginResult
import app.user.model.SubscriptionItem
import app.user.model.UserPreferences
import app.user.model.UserProfile
import app.user.model.UserRight
import app.user.model.UserWebToken
import app.util.UserSession
import consent2.BaseConverter
import io.reactivex.Single

class UserRepositoryImpl(
    private val pulseApi: PulseApi,
    private val webFgUserApi: WebFgUserApi
) : AccountApi {

    override fun updateProfile(
        options: JsonObject,
        mail: String,
        password: String
    ): Single<LoginResult> {
        // The token comes from the response, but the mail and password in the LoginResult are the
        // caller's arguments, passed through unchanged.
        return pulseApi.registerPulse(options)
            .map { PulseLoginConverter(mail, password).convert(it) }
    }

    /**
     * A successful response emits true. A non-successful response, or any exception thrown by the
     * blocking call, is sent to onError instead.
     */
    override fun deleteUser(): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            try {
                // execute() is synchronous, so it blocks the subscribing thread until the response
                // arrives.
                val result = webFgUserApi.deleteUser().execute()

                if (result.isSuccessful) {
                    if (result.code() == 400 || result.code() == 401) {
                        emitter.onSuccess(false)
                    } else {
                        emitter.onSuccess(true)
                    }
                } else {
                    emitter.onError(Exception("Une erreur est apparue."))
                }
            } catch (exception: Exception) {
                emitter.onError(exception)
            }
        }
    }

    override fun getAccountStatus(): Single<UserWebToken> {
        // Only the token of the response is kept, as TokenConverter shows.
        return webFgUserApi.getWebFGUserToken()
            .map { TokenConverter().convert(it) }
    }

    override fun loginPulse(options: Map<String, String>): Single<LoginResult> {
        // No credentials are passed to the converter, so the LoginResult carries the token with an
        // empty mail and password.
        return pulseApi.loginPulse(options)
            .map { PulseLoginConverter().convert(it) }
    }

    // Sends the stored purchase of the current session to the server to reconcile the subscription
    override fun isLoggedIn(): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            try {
                val profile = UserSession.getProfile()
                // With no session profile, the Single fails without any network call.
                if (profile != null) {
                    val purchase = profile.purchase
                    // A profile without a purchase still sends the request, with empty strings in
                    // both fields.
                    val original = purchase?.originalJson ?: ""
                    val signature = purchase?.signature ?: ""

                    val body = JsonObject().apply {
                        addProperty("originalJSON", original)
                        addProperty("signature", signature)
                    }

                    val result = webFgUserApi.reconciliationSubscription(body).execute()

                    if (result.isSuccessful) {
                        val code = result.code()
                        when {
                            // This branch is checked first, so a listed code emits false even when
                            // a body is present.
                            code == 400 || code == 401 || code == 403 || code == 503 || code == 500 ->
                                emitter.onSuccess(false)
                            // For example, a 200 with a non-null body emits true, while a 204 with
                            // a null body falls through to the error branch.
                            code == 201 || result.body() != null || code == 409 ->
                                emitter.onSuccess(true)
                            else ->
                                emitter.onError(Exception("Erreur à la réconciliation."))
                        }
                    } else {
                        emitter.onError(Exception("Erreur à la réconciliation."))
                    }
                } else {
                    emitter.onError(Exception("Erreur à la réconciliation."))
                }
            } catch (exception: Exception) {
                emitter.onError(exception)
            }
        }
    }

    override fun getProfile(): Single<UserProfile> {
        return webFgUserApi.getProfile().map { ProfileConverter().convert(it) }
    }

    override fun forgotPassword(email: String): Single<Boolean> {
        // Emits only the response's success flag.
        return pulseApi.forgotPassword(email).map { it.success }
    }

    /**
     * Copies the three opt-in and opt-out flags in the same order.
     */
    class LoginConverter : BaseConverter<PreferencesEntity, UserPreferences>() {
        override fun convert(obj: PreferencesEntity): UserPreferences {
            return UserPreferences(obj.optInGroup,
                    obj.optInPartners,
                    obj.optOutOffersLEC)
        }
    }

    /**
     * Both credentials are optional, so PulseLoginConverter() turns a response into
     * LoginResult(token, "", "").
     */
    class PulseLoginConverter(
        private val mail: String? = null,
        private val password: String? = null
    ) : BaseConverter<PulseLoginEntity, LoginResult>() {
        override fun convert(obj: PulseLoginEntity): LoginResult {
            return LoginResult(obj.token, mail ?: "", password ?: "")
        }
    }

    /**
     * userId is used twice, as a number in the second argument and as text in the eighth.
     * subscriberId is parsed with toIntOrNull, so a non-numeric value such as "abc" becomes 0.
     */
    class InstrumentConverter : BaseConverter<ProfileEntity, AccountProfile>() {
        override fun convert(obj: ProfileEntity): AccountProfile {
            // Missing fields become empty strings, or 0 for the numbers. The last argument is
            // always empty.
            return AccountProfile(
                    obj.avatarUrl ?: "",
                    obj.userId ?: 0,
                    obj.echosConnectId?.toString() ?: "",
                    obj.email ?: "",
                    obj.firstName ?: "",
                    obj.lastName ?: "",
                    obj.subscriberId?.toIntOrNull() ?: 0,
                    obj.userId?.toString() ?: "",
                    "")
        }
    }

    /**
     * Each null field becomes an empty string.
     */
    class SubscriptionConverter : BaseConverter<RightEntity, UserRight>() {
        override fun convert(obj: RightEntity): UserRight {
            return UserRight(obj.code ?: "", obj.label ?: "", obj.siteId ?: "")
        }
    }

    /**
     * Passes the three fields through as they are, with no null defaults, unlike
     * SubscriptionConverter.
     */
    class ProductConverter : BaseConverter<SubscriptionEntity, SubscriptionItem>() {
        override fun convert(obj: SubscriptionEntity): SubscriptionItem {
            return SubscriptionItem(obj.code, obj.label, obj.siteId)
        }
    }

    class TokenConverter : BaseConverter<WebTokenEntity, UserWebToken>() {
        override fun convert(obj: WebTokenEntity): UserWebToken {
            // Only the token is filled; the other two fields are always empty.
            val token = UserWebToken(obj.token, "", "")
            return token
        }
    }

    /**
     * Builds each part with its own converter.
     */
    class ProfileConverter : BaseConverter<UserProfileEntity, UserProfile>() {
        override fun convert(obj: UserProfileEntity): UserProfile {
            // The store permission, the subscriber flag and the purchase come from the session,
            // not from the response. With no session they become null, false and null. The ninth
            // argument is always false.
            val session = UserSession.getProfile()
            return UserProfile(
                obj.bookmarks,
                obj.newsletters,
                LoginConverter().convert(obj.preferences),
                InstrumentConverter().convert(obj.profile),
                SubscriptionConverter().convert(obj.rights),
                ProductConverter().convert(obj.subscriptions),
                session?.storePermission,
                obj.topics,
                false,
                session?.isSubscriber ?: false,
                session?.purchase
            )
        }
    }
}
