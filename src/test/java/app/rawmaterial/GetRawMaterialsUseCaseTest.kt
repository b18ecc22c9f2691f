/*
 * Checks that a failed request to the raw-materials API reaches the subscriber as an error,
 * through the use case, repository, API and client that the providers assemble.
 */
package app.rawmaterial

import android.app.Application
import app.di.providers.AdviceClientProvider
import app.di.providers.RawMaterialsApiProvider
import app.di.providers.RawMaterialsRepositoryProvider
import app.util.PrefsStore
import backend.ServerRule
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The raw-material list as the app joins it (use case, repository, API and client): an unreachable server is an error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetRawMaterialsUseCaseTest {
    @get:Rule
    val server = ServerRule()

    @Before
    fun setUp() {
        // PrefsStore is initialised before useCase() calls the providers.
        PrefsStore.init(RuntimeEnvironment.getApplication())
    }

    /**
     * Each call assembles a new chain, so a client built after a property change sees that change.
     */
    private fun useCase() = GetRawMaterialsUseCase(RawMaterialsRepositoryProvider.provideRawMaterialsRepository(
        RawMaterialsApiProvider.provideRawMaterialsApi(AdviceClientProvider.provideAdviceClient())))

    @Test
    fun unreachableServerReachesTheSubscriberAsAnError() {
        // The server address is set as a system property before useCase() builds the client, and
        // it points to port 1 on the loopback address.
        System.setProperty("welrenia.server", "http://127.0.0.1:1")
        // test() subscribes, and assertError accepts any Exception subclass, so the kind of
        // failure does not matter.
        useCase().getRawMaterials("274207-801-333").test().assertError(Exception::class.java)
    }
}
