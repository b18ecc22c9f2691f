/*
 * Calls the detail, summary and order-book use cases for one instrument, blocking on each result.
 * One repository built from two clients by the providers serves all three calls.
 */
package app.usecase

import android.app.Application
import app.di.providers.AdviceClientProvider
import app.di.providers.NewsAndAdvicesApiProvider
import app.di.providers.TickerClientProvider
import app.di.providers.ValueApiProvider
import app.di.providers.ValueRepositoryProvider
import app.usecase2.DetailUseCase
import app.usecase2.SummaryUseCase
import app.usecase2.WatchUseCase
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
 * The use cases of the stock screen's quote tab (detail, summary, order book) over the value repository the app
 * builds, against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ValueUseCasesTest {
    @get:Rule
    val server = ServerRule()
    /**
     * This one instrument id is used for every call and is compared with the summary's id.
     */
    private val stock = "1010001-25-814"

    @Before
    fun setUp() {
        // PrefsStore is initialised before repository() calls the providers.
        PrefsStore.init(RuntimeEnvironment.getApplication())
    }

    /**
     * The value repository takes two APIs, each on its own client: the value API on the advice
     * client and the news-and-advices API on the ticker client.
     */
    private fun repository() = ValueRepositoryProvider.provideValueRepository(
        ValueApiProvider.provideValueApi(AdviceClientProvider.provideAdviceClient()),
        NewsAndAdvicesApiProvider.provideNewsAndAdvicesApi(TickerClientProvider.provideTickerClient()))

    @Test
    fun stockEstimatesVariationsAndFirstOrderBook() {
        val repository = repository()
        // The detail must report a positive nbActions.
        assertTrue(DetailUseCase(repository).fetchDetail(stock).blockingGet().nbActions > 0)
        // The summary must return the requested id unchanged.
        assertEquals(stock, SummaryUseCase(repository).fetchSummary(stock).blockingGet().id)
        // watchListing is a stream. blockingFirst takes its first emission, whose ask list must
        // not be empty.
        assertTrue(WatchUseCase(repository).watchListing(stock).blockingFirst().askList.isNotEmpty())
    }
}
