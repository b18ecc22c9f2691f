/*
 * Fetches the global token through the repository the providers build and checks the fields the
 * server returns. No scheduler is replaced, because the result is taken with blockingGet on the
 * test thread.
 */
package app.globaltoken

import android.app.Application
import app.di.providers.GlobalTokenApiProvider
import app.di.providers.GlobalTokenRepositoryProvider
import app.di.providers.TickerClientProvider
import app.items.RepositoryWrapper
import app.util.PrefsStore
import backend.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The global token of the splash screen, through the providers as the graph joins them, from the
 * replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlobalTokenTest {

    @get:Rule
    val server = ServerRule()

    @Before
    fun setUp() {
        // PrefsStore is initialised before the providers run inside the test.
        PrefsStore.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun globalTokenComesFromTheContentApi() {
        val repository = GlobalTokenRepositoryProvider.provideGlobalTokenRepository(
            GlobalTokenApiProvider.provideGlobalTokenApi(TickerClientProvider.provideTickerClient()))
        // RepositoryWrapper wraps the repository, and getItems yields the token. blockingGet waits
        // for the single response.
        val token = RepositoryWrapper(repository).getItems().blockingGet()
        assertTrue(token.accessToken.isNotEmpty())
        // expiresIn must equal exactly 86400, the value the server sends.
        assertEquals(86400, token.expiresIn)
    }
}
