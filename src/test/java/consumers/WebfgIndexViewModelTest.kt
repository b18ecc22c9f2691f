/*
 * Drives the index view model against the server rule's replacement server, wired through the same
 * providers the app uses. RxJava's io and main schedulers are swapped for trampoline, so each
 * request and its result run on the test thread. The main looper is then idled so that LiveData
 * values are posted before they are read. One test compares the two states that a page load and a
 * detail load leave; the other points the server property at a closed port to get the error state.
 */
package consumers

import android.app.Application
import android.os.Looper
import app.di.providers.AdviceClientProvider
import app.di.providers.IndexApiProvider
import app.di.providers.IndexRepositoryProvider
import app.util.PrefsStore
import backend.ServerRule
import com.welrenia.android.R
import com.welrenia.android.quotation.model.QuotationIdentifierEntity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import usecase.IndexWebfgUseCase

/**
 * An index's constituents in the markets tab, through the view model over the index repository the app builds,
 * against the replacement server: their orders, and the error of an unreachable server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebfgIndexViewModelTest {
    /**
     * A JUnit rule, so the replacement server starts and stops around each test.
     */
    @get:Rule
    val server = ServerRule()
    private val app get() = RuntimeEnvironment.getApplication()
    private val cac40 = QuotationIdentifierEntity("CAC 40", "998033-1594-814", "", "")

    @Before
    fun setUp() {
        PrefsStore.init(app)
        // Trampoline runs scheduled work at once on the calling thread, which keeps both loads
        // synchronous.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Restores the default schedulers so later test classes do not inherit the trampoline.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Builds the use case, repository, API and client in the same way the app's providers do.
     */
    private fun viewModel() = WebfgIndexViewModel(IndexWebfgUseCase(IndexRepositoryProvider.provideIndexRepository(
        IndexApiProvider.provideIndexApi(AdviceClientProvider.provideAdviceClient()))))

    @Test
    fun quotationPageSortsConstituentsByVariationWhileDetailKeepsTheServerOrder() {
        val vm = viewModel()
        vm.loadQuotationPage(app, cac40, false)
        vm.loadQuotationDetail(app, cac40, false)
        // LiveData values set from the loads reach their holders only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()

        // getFirstPageState holds the detail load's quotes, and getQuotationState holds the page
        // load's.
        val detail = vm.getFirstPageState().value!!.quotes!!
        assertTrue(detail.size > 1)
        // The detail list keeps the server's order, which here is alphabetical ignoring case.
        assertEquals(detail.map { it.name }.sortedBy { it.lowercase() }, detail.map { it.name })
        // The page list holds the same quotes sorted by variation, highest first.
        assertEquals(detail.sortedByDescending { it.variation }.map { it.name }, vm.getQuotationState().value!!.quotes!!.map { it.name })
        assertTrue(detail.all { it.header == "CAC 40" })
    }

    @Test
    fun unreachableServerGivesTheFetchErrorText() {
        // The server property is pointed at port 1 on the loopback address, where nothing listens,
        // so the fetch fails.
        System.setProperty("welrenia.server", "http://127.0.0.1:1/")
        val vm = viewModel()
        vm.loadQuotationDetail(app, cac40, true)
        shadowOf(Looper.getMainLooper()).idle()

        val state = vm.getFirstPageState().value!!
        assertEquals(app.getString(R.string.error_at_fetching_data), state.error)
        // On error the state carries the message and no quote list.
        assertNull(state.quotes)
    }
}
