package app.globaltoken

import android.app.Application
import app.di.providers.GlobalTokenApiProvider
import app.di.providers.GlobalTokenRepositoryProvider
import app.di.providers.TickerClientProvider
import app.items.RepositoryWrapper
import app.util.PrefsStore
import backend.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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

    private lateinit var server: Backend

    @Before
    fun setUp() {
        server = Backend.start(0)
        System.setProperty("welrenia.server", server.url())
        PrefsStore.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("welrenia.server")
    }

    @Test
    fun globalTokenComesFromTheContentApi() {
        val repository = GlobalTokenRepositoryProvider.provideGlobalTokenRepository(
            GlobalTokenApiProvider.provideGlobalTokenApi(TickerClientProvider.provideTickerClient()))
        val token = RepositoryWrapper(repository).getItems().blockingGet()
        assertTrue(token.accessToken.isNotEmpty())
        assertEquals(86400, token.expiresIn)
    }
}
