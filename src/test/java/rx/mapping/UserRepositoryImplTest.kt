/*
 * Builds the account repository from the DI providers, on a Retrofit client aimed at a Backend
 * started once for the whole class. It then checks login, profile, registration, deletion and
 * password reset against that server. The client's interceptor records every request URL and adds
 * a bearer header from the pulse token in PrefsStore. login writes that token after each
 * successful call, so later calls go out authenticated.
 */
package rx.mapping

import android.app.Application
import app.account.AccountApi
import app.di.providers.PulseApiProvider
import app.di.providers.PulseRepositoryProvider
import app.di.providers.WebFgUserApiProvider
import app.util.PrefsStore
import backend.Backend
import com.google.gson.JsonObject
import com.welrenia.android.user.model.UserPermission
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The account repository as the DI graph builds it, against the replacement server; the client
 * sends the stored pulse token as its bearer, as the app's client does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserRepositoryImplTest {
    companion object {
        /**
         * One server is shared by all tests in the class. It is started before the first test and
         * stopped after the last.
         */
        lateinit var server: Backend

        @BeforeClass @JvmStatic
        fun start() {
            server = Backend.start(0)
        }

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }

    private lateinit var repository: AccountApi
    /**
     * Every URL sent through the client, checked so credentials never appear as query parameters.
     */
    private val sent = mutableListOf<okhttp3.HttpUrl>()

    @Before
    fun setUp() {
        // PrefsStore is initialised first because the interceptor reads it on every request.
        PrefsStore.init(RuntimeEnvironment.getApplication())
        // Retrofit requires a base URL that ends in "/".
        val client = Retrofit.Builder().baseUrl(server.url() + "/")
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                sent += chain.request().url
                // The token is read per request, so a token stored after the client is built still
                // applies. A null or empty token sends the request without a header.
                val token = PrefsStore.getString("pulse_token", "")
                chain.proceed(if (token.isNullOrEmpty()) chain.request()
                else chain.request().newBuilder().header("Authorization", "Bearer $token").build())
            }.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
        repository = PulseRepositoryProvider.providePulseRepository(
            PulseApiProvider.providePulseApi(client), WebFgUserApiProvider.provideWebFgUserApi(client))
    }

    /**
     * blockingGet throws on an error response, so a failed login never stores a token.
     */
    private fun login(email: String, password: String) =
        repository.loginPulse(mapOf("email" to email, "password" to password)).blockingGet()
            .also { PrefsStore.putString("pulse_token", it.token) }

    @Test
    fun loginThenTokenThenProfileOfThatAccount() {
        login("demo@example.org", "demo1234")
        assertTrue(repository.getAccountStatus().blockingGet().token.isNotEmpty())
        val profile = repository.getProfile().blockingGet()
        assertEquals("demo@example.org", profile.profile.username)
        assertTrue(profile.isLoggedIn)
        assertEquals(UserPermission.PERMISSION_1, profile.permission)
        assertEquals(listOf("offre_abo_privilege_1mois"), profile.subscriptionNames)
        assertEquals("1001", profile.profile.code)
        // The credentials travel in the request body, never in a URL that logs keep.
        assertTrue(sent.none { it.queryParameter("password") != null })
    }

    @Test
    fun wrongPasswordIsRefused() {
        // A refusal comes back as Retrofit's HttpException. Any other error would fail the cast.
        val error = runCatching { login("demo@example.org", "wrong") }.exceptionOrNull()
        assertEquals(401, (error as HttpException).code())
    }

    @Test
    fun registrationLogsInOnceAndDeletionEndsTheAccount() {
        val body = JsonObject().apply {
            addProperty("email", "new@example.org")
            addProperty("password", "Secret12!")
        }
        val result = repository.updateProfile(body, "new@example.org", "Secret12!").blockingGet()
        assertEquals("new@example.org", result.email)
        // Registering the same address a second time must fail.
        assertFalse(runCatching { repository.updateProfile(body, "new@example.org", "x").blockingGet() }.isSuccess)
        // The new account's own token is used, so the deletion acts on that account.
        PrefsStore.putString("pulse_token", result.token)
        assertTrue(repository.deleteUser().blockingGet())
        // After deletion, the same credentials no longer log in.
        assertFalse(runCatching { login("new@example.org", "Secret12!") }.isSuccess)
    }

    @Test
    fun passwordResetIsSentOnlyForAKnownAddress() {
        assertTrue(repository.forgotPassword("lecteur@example.org").blockingGet())
        assertFalse(repository.forgotPassword("nobody@example.org").blockingGet())
    }
}
