/*
 * Tests the portfolios tab's view model over the create, list, add-cash and delete use cases, all
 * of which share one repository built by the providers. setUp swaps the IO and main-thread
 * schedulers for trampoline so each call completes on the test thread, and tearDown resets them.
 * Idling the main looper then delivers any posted result. One test creates two portfolios with
 * cash and reads the listing back, and the other expects listing to fail after the stored token is
 * replaced.
 */
package app.portfolio3

import android.app.Application
import android.os.Looper
import app.di.providers.JalnerioClientProvider
import app.di.providers.PortfolioApiProvider
import app.di.providers.PortfolioRepositoryProvider
import app.util.PrefsStore
import backend.ServerRule
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import portfoliousecase.AddCashUseCase
import portfoliousecase.CreatePortfolioUseCase
import portfoliousecase.DeletePortfolioUseCase
import portfoliousecase.GetAllPortfoliosUseCase

/**
 * The portfolios tab: creating a portfolio with its cash and listing the portfolios with their
 * valuation, through the tab's view model against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PortfolioViewModelTest {
    @get:Rule
    val server = ServerRule()

    private lateinit var viewModel: PortfolioViewModel

    @Before
    fun setUp() {
        PrefsStore.init(RuntimeEnvironment.getApplication())
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val repository = PortfolioRepositoryProvider.providePortfolioRepository(PortfolioApiProvider.providePortfolioApi(JalnerioClientProvider.provideJalnerioClient()))
        // Every use case receives the same repository instance, so creations and listings go
        // through one client.
        viewModel = PortfolioViewModel(CreatePortfolioUseCase(repository), GetAllPortfoliosUseCase(repository), AddCashUseCase(repository),
            DeletePortfolioUseCase(repository))
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun createdPortfolioIsListedWithItsCashAndOnlyTheFirstIsTheFavourite() {
        val context = RuntimeEnvironment.getApplication()
        // Each call names a portfolio and an amount, and is expected to create that portfolio
        // holding the cash.
        viewModel.addCashToPortfolio(context, "Titres", 2500)
        viewModel.addCashToPortfolio(context, "PEA", 800)
        shadowOf(Looper.getMainLooper()).idle()
        // cashItem keeps only the latest result, so it holds the second amount, 800.
        assertEquals(800, viewModel.cashItem.value!!.item!!.amount)
        viewModel.loadPortfolios(context)
        shadowOf(Looper.getMainLooper()).idle()
        val list = viewModel.listPortfolioHeader.value!!.listPtf
        // The listing follows creation order: 2500 then 800, compared as doubles.
        assertEquals(listOf(2500.0, 800.0), list.map { it.cashTotal })
        // Only the first portfolio created is the favourite.
        assertEquals(listOf(true, false), list.map { it.isFavorite() })
    }

    @Test
    fun aListingErrorIsReported() {
        // Overwrites the stored user_token before listing. The listing is then expected to fail
        // and to put a non-empty message in the header state.
        PrefsStore.putString("user_token", "unknown")
        viewModel.loadPortfolios(RuntimeEnvironment.getApplication())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.listPortfolioHeader.value!!.error.isNotEmpty())
    }
}
