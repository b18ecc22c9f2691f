package app.portfolio4

import android.app.Application
import app.di.providers.JalnerioClientProvider
import app.di.providers.PortfolioApiProvider
import app.di.providers.PortfolioRepositoryProvider
import app.portfolio2.CashItemRequest
import app.portfolio2.CreatePtfRequest
import app.portfolio2.TransactionType
import app.portfolio2.WebFgTransactionRequest
import app.portfolio2.WebFgTransactionV1Request
import app.util.PrefsStore
import backend.Backend
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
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
 * The portfolio detail (valuation, cash, buy and sell, default, delete) through its view model, over
 * the portfolio repository the app builds, against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PortfolioViewModelTest {
    companion object {
        lateinit var server: Backend

        @BeforeClass @JvmStatic
        fun start() {
            server = Backend.start(0)
            System.setProperty("welrenia.server", server.url())
        }

        @AfterClass @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("welrenia.server")
        }
    }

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
        viewModel = PortfolioViewModel(GetPortfolioUseCase(repository), GetAllPortfoliosUseCase(repository), AddCashUseCase(repository),
            UpdatePortfolioUseCase(repository), DeletePortfolioUseCase(repository), CreateBuyTransactionUseCase(repository),
            CreateSellTransactionUseCase(repository))
        key = CreatePortfolioUseCase(repository).createPortfolio(CreatePtfRequest(defaultPortfolio = false, name = "PEA ${System.nanoTime()}"))
            .blockingGet().portfolioKey
        AddCashUseCase(repository).addCash(key, CashItemRequest(1000, "Add cash", "2025-01-02T10:00:00Z")).blockingGet()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun summary() = viewModel.run {
        loadPortfolioSummary(key)
        shadowOf(Looper.getMainLooper()).idle()
        listState.value!!.ptf!!
    }

    @Test
    fun boughtSharesAreValuedAndPaidFromTheCash() {
        viewModel.createBuyTransaction(RuntimeEnvironment.getApplication(), key,
            WebFgTransactionRequest("", "2025-01-03T10:00:00Z", 0.0, 2.0, "1010001-25-814", "LISTING_ID", 50.0, 10, null, TransactionType.BUY))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TransactionType.BUY, viewModel.transactionState.value!!.transaction!!.type)
        val ptf = summary()
        assertEquals(listOf(10.0), ptf.instruments.map { it.quantity })
        assertEquals(1000 - 10 * 50.0 - 2.0, ptf.cash, 0.001)
    }

    @Test
    fun sellingMoreThanHeldIsAnError() {
        viewModel.createSellTransaction(key, "1010001-25-814",
            WebFgTransactionV1Request("", "2025-01-03T10:00:00Z", 0.0, 0.0, 50.0, 5, null, TransactionType.SELL))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.transactionState.value!!.error.isNotEmpty())
    }

    @Test
    fun addCashSetsTheCashToTheWantedAmount() {
        summary()
        viewModel.addCash(key, 400)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(400.0, summary().cash, 0.001)
    }

    @Test
    fun theChosenPortfolioBecomesTheOnlyDefault() {
        viewModel.loadAllPortfolios(key)
        shadowOf(Looper.getMainLooper()).idle()
        val portfolios = GetAllPortfoliosUseCase(repository).getAll().blockingGet()
        assertEquals(listOf(key), portfolios.filter { it.defaultPortfolio }.map { it.portfolioKey })
    }

    @Test
    fun renameAndDelete() {
        viewModel.renamePortfolio(key, "Assurance vie")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Assurance vie", viewModel.updateState.value!!.ptf!!.name)
        viewModel.deletePortfolio(key)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(GetAllPortfoliosUseCase(repository).getAll().blockingGet().any { it.portfolioKey == key })
    }
}
