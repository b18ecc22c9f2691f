/*
 * Runs the audience SDK's Room store and network publishers against the server, assembled by hand
 * from their classes. Shared fields build one Moshi, one network error handler, one preference
 * storage and a Retrofit factory, and each test gets its own in-memory database. Publishing runs
 * on a Dispatchers.IO scope and through RxJava subscriptions, so the tests poll with waitUntil
 * instead of reading results at once. The error reporter throws, so any error it is given becomes
 * an assertion failure.
 */
package app.tracking

import android.app.Application
import android.content.Context
import androidx.room.Room
import app.alias.AliasEventRecorder
import app.alias.AliasPublisher
import app.alias.UserIdStorage
import app.config.ConfigProviderImpl
import app.config.ConfigRepository
import app.debug.NoOpDebugBackend
import app.enrich.EventPublisher
import app.errorreporting.ErrorReporter
import app.logging.Logger
import app.network.ConnectivityMonitor
import app.network.NetworkErrorHandlerImpl
import app.state.RepositoryPreference
import app.state.SharedPreferencesStore
import app.state.StorageFactory
import arrow.core.Some
import backend.ServerRule
import clientcontext.ClientContextImpl
import clientcontext.DevicePlatformProvider
import app.state.UserAgentProvider
import com.squareup.moshi.Moshi
import com.welredor.android.common.model.RequestError
import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.common.moshi.PlatformAdapter
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.config.api.ConfigApi
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.event.api.EventApi
import com.welredor.android.identify.api.IdentifyApi
import com.welredor.android.metrics.MetricTracker
import events.EventEntity
import io.reactivex.Observable
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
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
 * The audience SDK's local store (Room) and its calls to the replacement server, wired as
 * RunningDependencies wires them: aliases and identify, the event queue and its publisher.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudienceStoreTest {
    @get:Rule
    val server = ServerRule()

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The same Moshi serves the preference store, the RequestError adapter and Retrofit's
     * converter.
     */
    private val moshi = Moshi.Builder().add(DateAdapter).add(PlatformAdapter).build()
    private val reporter = object : ErrorReporter {
        override fun report(message: String, throwable: Throwable?) {
            // Throwing makes any report fail where it is raised, instead of being recorded
            // quietly.
            throw AssertionError(message, throwable)
        }
    }
    /**
     * The alias recorder, alias publisher, event publisher and connectivity monitor all launch
     * their work on this one IO scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * This handler is shared by the alias publisher, the event publisher and the configuration
     * provider, and it reports through the throwing reporter.
     */
    private val errors = NetworkErrorHandlerImpl(
        ConnectivityMonitor(context, reporter, scope, lazy { 0L }, System::currentTimeMillis),
        moshi.adapter(RequestError::class.java), Logger, reporter
    )
    /**
     * One SharedPreferences file named test backs the string store and the typed store created
     * below.
     */
    private val storage = StorageFactory(SharedPreferencesStore("test", context, moshi), moshi, reporter)

    /**
     * The base URL passes through WebService.serverUrl before Retrofit sees it. The client is a
     * plain OkHttpClient with a Moshi converter and an RxJava 2 call adapter.
     */
    private fun retrofit(url: String): Retrofit = Retrofit.Builder()
        .baseUrl(WebService.serverUrl(url))
        .client(OkHttpClient())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /**
     * lazy builds the API Retrofit on first use inside a test body, after the rule's setup has
     * run.
     */
    private val api by lazy { retrofit("https://api.welredor.app/v2.0/") }

    /**
     * Each call returns a separate in-memory database, so the two devices below keep separate
     * alias tables.
     */
    private fun database() = Room.inMemoryDatabaseBuilder(context, WelredorDb::class.java).allowMainThreadQueries().build()

    /**
     * Polls the condition every 50 ms and fails after 10 seconds.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // check throws IllegalStateException with the message "timed out" once the deadline
            // has passed.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
        }
    }

    @Test
    fun aliasesOfTwoDevicesResolveToOneUser() {
        // Each device gets its own database and its own user-id preference. The trailing lambda
        // supplies that device's id, user-a or user-b.
        val users = listOf("user-a", "user-b").map { id ->
            val db = database()
            val user = UserIdStorage(RepositoryPreference("userId-$id", storage.createStringStore()), Logger) { id }
            // Both devices record the same value under the same alias name, and that shared alias
            // is what links their users.
            AliasEventRecorder.create(db.aliasDao(), reporter, Logger, NoOpDebugBackend(), scope, System::currentTimeMillis)
                .insert(Some("reader-42"), "userID", 0, null)
            // The publish result is not awaited here. The wait below watches the user ids instead.
            AliasPublisher(api.create(IdentifyApi::class.java), db.aliasDao(), user, errors, Logger, NoOpDebugBackend(), scope)
                .publishAliases().subscribe()
            // The storage is returned so the test can compare the two devices' current user ids.
            user
        }
        // Whichever device identifies first owns the alias; the other takes its user.
        waitUntil { users[0].userId == users[1].userId }
    }

    @Test
    fun queuedEventsArePublishedAndMarkedWithTheServersIds() {
        val db = database()
        val dao = db.eventDao()
        // The same platform provider feeds the user agent and the client context. The client info
        // goes into each event's properties.
        val client = ClientContextImpl(UserAgentProvider(DevicePlatformProvider(context)), DevicePlatformProvider(context))
        // Three events at 1, 2 and 3 seconds after the epoch, visits view-1 to view-3, each with
        // id 0 and the status UNPUBLISHED.
        val events = (1..3L).map {
            EventEntity(0, "user-a", "Pageview", Date(it * 1000), "session", "view-$it", listOf("12"),
                mapOf("client" to client.getClientInfo(), "rank" to it), "UNPUBLISHED")
        }
        // insertEvents is called with 2 and the three events. The checks below expect only the two
        // newest to remain, view-2 and view-3.
        dao.insertEvents(2, *events.toTypedArray())
        // The configuration comes from a second base URL and is cached in a typed store. The same
        // provider is handed to the event publisher.
        val configuration = ConfigProviderImpl(
            "welrenia",
            ConfigRepository(retrofit("https://cdn.welredor.app/").create(ConfigApi::class.java), storage.createTypedStore<SdkConfiguration>(SdkConfiguration::class.java)),
            Logger, errors
        )
        // Configuration sync is subscribed before the publisher starts.
        configuration.sync().subscribe()
        // MetricTracker gets a stream of one value, the event and metric DAOs, the client context
        // and a clock that returns the current date.
        val metrics = MetricTracker(Observable.just(1), dao, db.metricDao(), client, reporter) { Date() }
        EventPublisher(api.create(EventApi::class.java), dao, errors, metrics, Logger, configuration, NoOpDebugBackend(), scope)
            .publishEvents().subscribe()

        // The wait ends when nothing is unsent and both kept events are still stored.
        // blockingFirst takes the unsent-count stream's first value each time.
        waitUntil { dao.unsentCount().blockingFirst() == 0 && dao.countEvents() == 2 }
        // Ordering by time puts view-2 before view-3.
        val stored = db.query("SELECT visitId, welredorId, properties FROM events ORDER BY time", null)
        // generateSequence stops at the first null, which comes when the cursor has no next row.
        val rows = generateSequence { if (stored.moveToNext()) Triple(stored.getString(0), stored.getString(1), stored.getString(2)) else null }.toList()
        assertEquals(listOf("view-2", "view-3"), rows.map { it.first })
        // Each row must carry an id of 36 characters, the length of a hyphenated UUID, and
        // properties that hold the serialized client object.
        assertTrue(rows.all { it.second.length == 36 && "\"client\":{" in it.third })
        // The rule's backend event counter must read 2, matching the two rows kept.
        assertEquals(2, server.backend.content.events.get())
    }
}
