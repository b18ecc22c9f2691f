package audience

import android.app.Application
import app.classification.activations.CohortProvider
import app.config.ConfigProviderImpl
import app.config.ConfigRepository
import app.errorreporting.ErrorReporter
import app.logging.Logger
import app.network.ConnectivityMonitor
import app.network.NetworkErrorHandlerImpl
import app.query2.QueryResult
import app.query2.QueryState2
import app.query2.QueryStates
import app.state.SharedPreferencesStore
import app.state.StorageFactory
import backend.Backend
import com.squareup.moshi.Moshi
import com.welredor.android.classificationmodels.api.ClmSegmentationApi
import com.welredor.android.common.model.RequestError
import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.common.moshi.PlatformAdapter
import com.welredor.android.config.api.ConfigApi
import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import web.service.WebService

/**
 * The classification call of the audience SDK as com.welredor.android.Welredor joins it (CohortProvider over the
 * workspace configuration, ClmSegmentationApi and the user's query states), against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClassificationTest {
    @Test
    fun activeNumericCohortsOfTheUserComeBackAsTheSegmentsOfEachAdNetwork() {
        val server = Backend.start(0)
        System.setProperty("welrenia.server", server.url())
        try {
            val context = RuntimeEnvironment.getApplication()
            val moshi = Moshi.Builder().add(DateAdapter).add(PlatformAdapter).build()
            val reporter = object : ErrorReporter {
                override fun report(message: String, throwable: Throwable?) = throw AssertionError(message, throwable)
            }
            val scope = CoroutineScope(Dispatchers.IO)
            val errors = NetworkErrorHandlerImpl(
                ConnectivityMonitor(context, reporter, scope, lazy { 0L }, System::currentTimeMillis),
                moshi.adapter(RequestError::class.java), Logger, reporter
            )
            fun retrofit(url: String) = Retrofit.Builder().baseUrl(WebService.serverUrl(url)).client(OkHttpClient())
                .addConverterFactory(MoshiConverterFactory.create(moshi)).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
            val configuration = ConfigProviderImpl(
                "welrenia",
                ConfigRepository(
                    retrofit("https://cdn.welredor.app/").create(ConfigApi::class.java),
                    StorageFactory(SharedPreferencesStore("configs", context, moshi), moshi, reporter).createTypedStore(SdkConfiguration::class.java)
                ),
                Logger, errors
            )
            val sync = configuration.sync().subscribe()
            fun state(result: Boolean) = QueryState2("checksum", result = QueryResult(result), activations = emptyMap())
            // Cohorts whose query holds; only those with a numeric id are sent.
            val states = QueryStates.of(mapOf("12" to state(true), "7" to state(true), "sports" to state(true), "3" to state(false)))
            val cohorts = CohortProvider(
                Observable.just("user-1"), configuration, retrofit("https://api.welredor.app/v2.0/").create(ClmSegmentationApi::class.java),
                Observable.just(states), errors, scope
            )

            val activations = runBlocking { withTimeout(10_000) { cohorts.observeActivations().first() } }
            assertEquals(listOf("gam_12", "gam_7"), activations.gamActivations)
            assertEquals(listOf("xs12", "xs7"), activations.xandrActivations)
            sync.dispose()
        } finally {
            server.stop()
            System.clearProperty("welrenia.server")
        }
    }
}
