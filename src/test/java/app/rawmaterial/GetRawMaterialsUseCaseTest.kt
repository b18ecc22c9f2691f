package app.rawmaterial

import android.app.Application
import app.di.providers.AdviceClientProvider
import app.di.providers.RawMaterialsApiProvider
import app.di.providers.RawMaterialsRepositoryProvider
import app.util.PrefsStore
import backend.Backend
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The raw-material list as the app joins it (use case, repository, API and client): an unreachable server is an error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetRawMaterialsUseCaseTest {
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

    private fun useCase() = GetRawMaterialsUseCase(RawMaterialsRepositoryProvider.provideRawMaterialsRepository(
        RawMaterialsApiProvider.provideRawMaterialsApi(AdviceClientProvider.provideAdviceClient())))

    @Test
    fun unreachableServerReachesTheSubscriberAsAnError() {
        System.setProperty("welrenia.server", "http://127.0.0.1:1")
        useCase().getRawMaterials("274207-801-333").test().assertError(Exception::class.java)
    }
}
