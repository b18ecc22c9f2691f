/*
 * Tests the portfolio detail view model against the server, over use cases that share one
 * repository. setUp builds the view model, creates a non-default portfolio and adds 1000 in cash
 * to it, blocking on each step, so every test starts with its own portfolio key. Schedulers are
 * trampolined so the view model's calls finish on the test thread, and tearDown resets them.
 */
package app.portfolio4

import android.app.Application
import app.di.providers.JalnerioClientProvider
import app.di.providers.PortfolioApiProvider
import app.di.providers.PortfolioRepositoryProvider
import app.portfolio2.CashItemRequest
import app.portfolio2.CreatePtfRequest
import app.portfolio2.TransactionType
import app.portfolio2.WebFgTransactionV1Request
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
import android.os.Looper
import portfoliousecase.AddCashUseCase
import portfoliousecase.CreateBuyTransactionUseCase
import portfoliousecase.CreatePortfolioUseCase
import portfoliousecase.CreateSellTransactionUseCase
import portfoliousecase.DeletePortfolioUseCase
import portfoliousecase.GetAllPortfoliosUseCase
import portfoliousecase.GetPortfolioUseCase
import portfoliousecase.UpdatePortfolioUseCase

/**
 * The portfolio detail's view model over the portfolio repository the app builds, against the replacement server:
 * the server's refusal of a sale above the holding, and the default portfolio.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PortfolioViewModelTest {
    @get:Rule
    val server = ServerRule()

    private val repository by lazy {
        PortfolioRepositoryProvider.providePortfolioRepository(PortfolioApiProvider.providePortfolioApi(JalnerioClientProvider.provideJalnerioClient()))
    }
    private lateinit var viewModel: PortfolioViewModel
    private lateinit var key: String

    @Before
    fun setUp() {
        PrefsStore.init(RuntimeEnvironment.getApplication())
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // The view model takes seven use cases, all over the same repository.
        viewModel = PortfolioViewModel(GetPortfolioUseCase(repository), GetAllPortfoliosUseCase(repository), AddCashUseCase(repository),
            UpdatePortfolioUseCase(repository), DeletePortfolioUseCase(repository), CreateBuyTransactionUseCase(repository),
            CreateSellTransactionUseCase(repository))
        // The name includes System.nanoTime, so each run creates a distinctly named portfolio. The
        // portfolio starts as non-default.
        key = CreatePortfolioUseCase(repository).createPortfolio(CreatePtfRequest(defaultPortfolio = false, name = "PEA ${System.nanoTime()}"))
            .blockingGet().portfolioKey
        // After this step the portfolio holds 1000 in cash and no shares.
        AddCashUseCase(repository).addCash(key, CashItemRequest(1000, "Add cash", "2025-01-02T10:00:00Z")).blockingGet()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun sellingMoreThanHeldIsAnError() {
        // Sells 5 units at 50.0 of an instrument the portfolio never bought. The server is
        // expected to refuse, and the view model records the error in transactionState.
        viewModel.createSellTransaction(key, "1010001-25-814",
            WebFgTransactionV1Request("", "2025-01-03T10:00:00Z", 0.0, 0.0, 50.0, 5, null, TransactionType.SELL))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.transactionState.value!!.error.isNotEmpty())
    }

    @Test
    fun theChosenPortfolioBecomesTheOnlyDefault() {
        // Loading all portfolios with this key is expected to make it the default.
        viewModel.loadAllPortfolios(key)
        shadowOf(Looper.getMainLooper()).idle()
        // The list is read straight from the repository, not from the view model, so the assertion
        // sees the server's state.
        val portfolios = GetAllPortfoliosUseCase(repository).getAll().blockingGet()
        // Exactly one portfolio is the default, and it is this one, even when portfolios from
        // earlier runs remain.
        assertEquals(listOf(key), portfolios.filter { it.defaultPortfolio }.map { it.portfolioKey })
    }
}
