/*
 * Builds the SDK's running object graph from the network clients, storage, database and
 * configuration it is given, mostly as lazy properties, so each component is created on first
 * access and then shared by every reader. Persistent values come from storageFactory, keyed by
 * StateKey entries. The script engine is given queryStatesSubject and exposes
 * queryStatesObservable, and metric tracking, triggers, CLM segmentation, activations and
 * third-party usage recording all read query states from one of these. initialise creates the
 * remaining publishers, launches error publishing in a coroutine and merges the long-running
 * Completables of the components into one. Coroutine work hangs off sdkScope's job, so cancelling
 * the SDK scope reaches every scope created here.
 */
package app.tracking

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.classification.activations.ActivationsProvider
import app.activations.ActivationsProviderImpl
import app.alias.AliasExpiryCleaner
import app.alias.AliasProviderCallbacks
import app.alias.AliasPublisher
import app.alias.AliasStorage
import app.alias.IdentityReader
import app.alias.IdentityWriter
import app.alias.UserIdStorage
import app.classification.ClmSegmentation
import app.classification.activations.CohortProvider
import app.classification.NoOpClmSegmentation
import app.classification.activations.StringListProvider
import app.rx.handlers.ConfigProvider
import clientcontext.ClientContext
import clientcontext.ClientContextSetter
import clientcontext.PlatformProvider
import app.debug.DebugBackend
import app.engine.EngineFactory
import app.errorreporting.ErrorContext
import app.errorreporting.ErrorPublisher
import app.errorreporting.ErrorRecorder
import app.errorreporting.ErrorReporter
import app.enrich.EventAggregator
import app.enrich.EventAggregatorImpl
import app.enrich.EventProcessor
import app.enrich.EventPublisher
import app.enrich.GeoIspProvider
import app.enrich.GeoIspRepository
import app.enrich.ProcessedEventsSubscriber
import app.enrich.PropertyEnricher
import app.enrich.SegmentEventProcessor
import app.event.SessionIdProvider
import app.enrich.UserIdEventMonitor
import app.event.WatsonInfoProvider
import app.event.WatsonInfoProviderImpl
import app.logging.Logger
import app.lookalike.LookalikeRepository
import app.metrics.rx.MetricPublisher
import app.metrics.rx.SdkMetricsUpdater
import app.network.ConnectivityProvider
import app.network.ErrorLogger
import app.providers.AliasProvider
import app.state.sync.LegacyStatePoster
import app.state.sync.StateSynchroniser
import app.querystates.QueryStates
import app.state.Completables
import app.state.KeyValueStore
import app.state.RepositoryAdapter
import app.state.StateKey
import app.state.StorageFactory
import app.state.UserAgentSource
import app.welredor.bridge.ThirdPartyDataRepository
import app.welredor.bridge.ThirdPartyDataSource
import app.welredor.bridge.ThirdPartyDataTracker
import app.thirdparty.TpdUsagePublisher
import app.welredor.bridge.TpdUsageRecorder
import com.welredor.android.EventTrackerImpl
import com.welredor.android.TriggersProviderImpl
import com.welredor.android.classificationmodels.api.ClmSegmentationApi
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.engine.api.ScriptApi
import com.welredor.android.event.api.EventApi
import com.welredor.android.event.api.WatsonApi
import com.welredor.android.identify.api.IdentifyApi
import com.welredor.android.internal.errorreporting.api.ErrorsApi
import com.welredor.android.lookalike.api.LookalikeDataApi
import com.welredor.android.metrics.MetricTracker
import com.welredor.android.metrics.api.MetricApi
import com.welredor.android.state.api.QueryStateApi
import com.welredor.android.thirdparty.api.ThirdPartyDataApi
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.Executors
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import statesync.DeviceIdProvider
import statesync.DeviceIdProviderImpl
import statesync.ScriptEngine
import statesync.ScriptFetcher
import statesync.ScriptProvider
import statesync.ScriptRepository
import statesync.StateSyncEngine
import kotlinx.coroutines.Dispatchers

/**
 * Creates and wires the components that run while the SDK is active and starts them in [initialise].
 */
@Suppress("LongParameterList")
internal class RunningDependencies(
    private val workspaceId: String,
    private val context: Context,
    private val apiRetrofit: Retrofit,
    private val cachedApiRetrofit: Retrofit,
    private val cdnRetrofit: Retrofit,
    private val cdnRetrofitBuilder: Retrofit.Builder,
    private val moshi: Moshi,
    val configProvider: ConfigProvider,
    private val userAgentProvider: UserAgentSource,
    private val platformProvider: PlatformProvider,
    private val networkConnectivityProvider: ConnectivityProvider,
    private val repository: KeyValueStore,
    private val database: WelredorDb,
    private val metricUpdater: SdkMetricsUpdater,
    private val aliasProviders: List<AliasProvider>,
    private val logger: Logger,
    private val stateSyncProvider: ScriptProvider?,
    private val networkErrorHandler: ErrorLogger,
    val clientContextProvider: ClientContext,
    val clientContextRecorder: ClientContextSetter,
    private val debugMode: Boolean,
    private val sampleRate: Int,
    private val debugActionRecorder: DebugBackend,
    private val sdkScope: CoroutineScope
) {
    /**
     * IO-dispatched scope whose SupervisorJob is a child of sdkScope's job, so cancelling sdkScope
     * cancels it, and a failing child coroutine does not cancel its siblings. The scopes given to
     * eventAggregator and clmSegmentation are children of this one, so dependenciesScope.cancel()
     * in initialise stops them too. The scopes given to aliasStorage, aliasPublisher and
     * eventPublisher hang directly off sdkScope and are not affected.
     */
    private val dependenciesScope = CoroutineScope(Dispatchers.IO + SupervisorJob(sdkScope.coroutineContext.job))

    /**
     * Reading any StateKey-backed property first builds storageFactory, which in turn builds
     * errorReporter.
     */
    val cachedSegmentsRepository: RepositoryAdapter<List<Int>> by lazy {
        StateKey.CachedSegments.create(storageFactory)
    }

    /**
     * Maps each string key to a list of ints, in the same persisted form as the segment cache
     * above.
     */
    val cachedReactionsRepository: RepositoryAdapter<Map<String, List<Int>>> by lazy {
        StateKey.CachedReactions.create(storageFactory)
    }

    val cachedCohortsRepository: RepositoryAdapter<List<String>> by lazy {
        StateKey.CachedCohorts.create(storageFactory)
    }

    val cachedActivationsRepository: RepositoryAdapter<Map<String, List<String>>> by lazy {
        StateKey.CachedActivations.create(storageFactory)
    }

    /**
     * Persists the user id under the UserId key and uses randomUUIDString whenever a new id has to
     * be generated.
     */
    val userIdStorage: IdentityWriter by lazy {
        UserIdStorage(
            StateKey.UserId.create(storageFactory),
            logger,
            ::randomUUIDString
        )
    }

    /**
     * Combines the stored last-activity timestamp and session id with the user id store, a UUID
     * generator and the wall clock; clmSegmentation keys its work on the userId of each session
     * emission.
     */
    val sessionIdProvider: SessionIdProvider by lazy {
        SessionIdProvider(
            StateKey.LastActivityTimestamp.create(storageFactory),
            StateKey.SessionId.create(storageFactory),
            userIdStorage,
            configProvider,
            logger,
            ::randomUUIDString,
            System::currentTimeMillis
        )
    }

    /**
     * This scope is a child of dependenciesScope, so aggregation coroutines end when initialise
     * cancels that scope.
     */
    val eventAggregator: EventAggregator by lazy {
        EventAggregatorImpl(
            database.L(),
            debugActionRecorder,
            CoroutineScope(Dispatchers.IO + SupervisorJob(dependenciesScope.coroutineContext.job))
        )
    }

    /**
     * database.K() is also handed to the ErrorPublisher created in initialise.
     */
    val errorRecorder: ErrorRecorder by lazy {
        ErrorRecorder.create(database.K(), configProvider, System::currentTimeMillis)
    }

    val errorReporter: ErrorReporter by lazy {
        // Falls back to null when the package manager cannot find this package, so ErrorContext
        // can receive a null version.
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        // Combines the recorder, the identity and script sources, the app's package name and
        // version, and the device maker and OS release from Build.
        ErrorContext(
            errorRecorder,
            object : IdentityReader {
                // The anonymous wrappers defer reaching userIdStorage and scriptRepository until a
                // method is called. Both of those depend on storageFactory, which depends on
                // errorReporter, so resolving them here would re-enter an initialiser that has not
                // finished.
                override fun userIdObservable() = userIdStorage.userIdObservable()

                override fun currentUserId() = userIdStorage.currentUserId()
            },
            object : ScriptFetcher {
                override fun scriptObservable() = scriptRepository.scriptObservable()
            },
            platformProvider,
            context.packageName,
            versionName,
            Build.MANUFACTURER,
            Build.VERSION.RELEASE,
            logger,
            sdkScope,
            currentTimeFunction = System::currentTimeMillis
        )
    }

    /**
     * Reads the QueryStates half of each pair straight from queryStatesSubject, so building it
     * does not force the engine. It also receives the MetricSampling store, the 1 to 100 generator
     * and a Date factory.
     */
    val metricTracker: MetricTracker by lazy {
        MetricTracker(
            queryStatesSubject.map { it.second },
            configProvider,
            userIdStorage,
            StateKey.MetricSampling.create(storageFactory),
            database.L(),
            database.M(),
            clientContextProvider,
            errorReporter,
            metricUpdater,
            ::randomNumberFrom1To100Generator,
            { Date() }
        )
    }

    /**
     * The enricher adds geo/ISP and Watson data to events; tracking() from this tracker is one of
     * the streams merged in initialise.
     */
    val eventTracker: EventTrackerImpl by lazy {
        EventTrackerImpl(
            sessionIdProvider,
            PropertyEnricher(
                geoIspProvider,
                watsonInfoProvider,
                configProvider,
                networkErrorHandler,
                logger
            ),
            database.L(),
            eventAggregator,
            configProvider,
            errorReporter,
            logger
        )
    }

    /**
     * Reading engine.queryStatesObservable forces the whole lazy engine graph to be built.
     */
    val triggersProvider: TriggersProviderImpl by lazy {
        TriggersProviderImpl(
            engine.queryStatesObservable.map { it.second },
            configProvider,
            errorReporter,
            logger
        )
    }

    val aliasProviderCallbacks: AliasProviderCallbacks by lazy {
        AliasProviderCallbacks(aliasStorage, errorReporter)
    }

    /**
     * The scope sets no dispatcher, so coroutines launched in it use Dispatchers.Default; its job
     * is a child of dependenciesScope.
     */
    private val clmSegmentation: ClmSegmentation by lazy {
        ClmSegmentation(
            sessionIdProvider.sessionIdObservable().map { it.userId },
            configProvider,
            apiRetrofit.create(ClmSegmentationApi::class.java),
            engine.queryStatesObservable.map { it.second },
            networkErrorHandler,
            CoroutineScope(SupervisorJob(dependenciesScope.coroutineContext.job))
        )
    }

    /**
     * Used in place of clmSegmentation when the CLM flag reads false.
     */
    private val noOpClmSegmentation by lazy {
        NoOpClmSegmentation()
    }

    val stringListProvider: StringListProvider by lazy {
        // blockingMostRecent(false) returns the latest configuration value available when it
        // subscribes, or false if none has been emitted yet. The choice is therefore made once, at
        // first access: for example, with no configuration loaded yet it yields false, and the
        // no-op stays in place for the life of this instance.
        val isClmEnabled = configProvider.configuration()
            .map { it.clmConfig.isEnabled }
            .blockingMostRecent(false)
            .iterator()
            .next()

        // When enabled, this provider and cohortProvider return the same clmSegmentation instance.
        if (isClmEnabled) clmSegmentation else noOpClmSegmentation
    }

    private val cohortProvider: CohortProvider by lazy {
        // Reads the flag independently of stringListProvider, at this property's own first access.
        val isClmEnabled = configProvider.configuration()
            .map { it.clmConfig.isEnabled }
            .blockingMostRecent(false)
            .iterator()
            .next()

        if (isClmEnabled) clmSegmentation else noOpClmSegmentation
    }

    /**
     * Building this forces the CLM choice for both providers and also the engine graph.
     */
    val activationsProvider: ActivationsProvider by lazy {
        ActivationsProviderImpl(
            configProvider,
            stringListProvider,
            cohortProvider,
            engine.queryStatesObservable.map { it.second }
        )
    }

    /**
     * Created eagerly rather than lazily, so metricTracker and tpdUsageRecorder can subscribe
     * before the engine exists; as a BehaviorSubject it replays the latest pair to each new
     * subscriber.
     */
    private val queryStatesSubject: io.reactivex.subjects.BehaviorSubject<Pair<String, QueryStates>> =
        io.reactivex.subjects.BehaviorSubject.create()

    private val scriptRepository: ScriptRepository by lazy {
        // The scalars converter lets the script endpoint return its body as a plain String.
        val scriptRetrofit = cdnRetrofitBuilder
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
        val api = scriptRetrofit.create(ScriptApi::class.java)
        // The anonymous objects forward every call to the Script key adapter and to
        // networkErrorHandler, exposing only their interfaces; the API method reference serves as
        // the fetch function.
        ScriptRepository(
            workspaceId,
            object : RepositoryAdapter<String> by StateKey.Script.create(storageFactory) {},
            configProvider,
            object : ErrorLogger by networkErrorHandler {},
            api::getNativeStateSyncJson
        )
    }

    /**
     * Shared by StateSynchroniser and LegacyStatePoster inside the engine graph.
     */
    private val deviceIdProvider: DeviceIdProvider by lazy {
        DeviceIdProviderImpl(
            StateKey.DeviceId.create(storageFactory),
            ::randomUUIDString
        )
    }

    /**
     * Uses the CDN client; the engine receives it, and initialise merges its lookalikeUpdates().
     */
    private val lookalikeRepository: LookalikeRepository by lazy {
        LookalikeRepository(
            workspaceId,
            cdnRetrofit.create(LookalikeDataApi::class.java),
            sessionIdProvider,
            StateKey.LookalikeData2.create(storageFactory),
            networkErrorHandler
        )
    }

    private val geoIspProvider: GeoIspProvider by lazy {
        GeoIspRepository(
            apiRetrofit.create(EventApi::class.java),
            System::currentTimeMillis
        )
    }

    /**
     * Uses the cached API client, unlike the geo/ISP repository, which uses apiRetrofit.
     */
    private val watsonInfoProvider: WatsonInfoProvider by lazy {
        WatsonInfoProviderImpl(cachedApiRetrofit.create(WatsonApi::class.java))
    }

    /**
     * Its scope is parented directly to sdkScope, so cancelling dependenciesScope leaves it
     * running.
     */
    val aliasStorage: AliasStorage by lazy {
        AliasStorage.create(
            database.J(),
            errorReporter,
            logger,
            debugActionRecorder,
            CoroutineScope(SupervisorJob(sdkScope.coroutineContext.job)),
            System::currentTimeMillis
        )
    }

    /**
     * Every StateKey.create call in this class goes through this single factory.
     */
    private val storageFactory by lazy {
        StorageFactory(repository, moshi, errorReporter)
    }

    /**
     * Fetches third-party data per session and stores it under the ThirdPartyData key.
     */
    private val thirdPartyDataSource: ThirdPartyDataSource by lazy {
        ThirdPartyDataSource(
            apiRetrofit.create(ThirdPartyDataApi::class.java),
            sessionIdProvider,
            StateKey.ThirdPartyData.create(storageFactory),
            networkErrorHandler
        )
    }

    private val thirdPartyDataTracker: ThirdPartyDataTracker by lazy {
        ThirdPartyDataTracker(
            database.L(),
            sessionIdProvider,
            clientContextProvider,
            configProvider,
            errorReporter
        )
    }

    /**
     * Combines the source and the tracker; the engine also receives the tracker directly.
     */
    private val thirdPartyDataRepository: ThirdPartyDataRepository by lazy {
        ThirdPartyDataRepository(
            configProvider,
            thirdPartyDataSource,
            thirdPartyDataTracker,
            database.J(),
            logger
        )
    }

    private val processedEventsSubscriber: ProcessedEventsSubscriber by lazy {
        ProcessedEventsSubscriber(logger)
    }

    /**
     * Built eagerly with this instance, unlike most members, so database.J() is called at
     * construction; initialise merges its cleanUp().
     */
    private val aliasExpiryCleaner = AliasExpiryCleaner(database.J(), logger, System::currentTimeMillis)

    /**
     * Building the engine wires event processing, state synchronisation, the legacy state post and
     * alias publishing into one StateSyncEngine. Because this is lazy, the side effects below run
     * only once.
     */
    private val engine: ScriptEngine by lazy {
        val eventDao = database.L()
        val segmentEventProcessor = SegmentEventProcessor(
            eventDao,
            sessionIdProvider,
            clientContextProvider,
            configProvider,
            logger
        )
        StateKey.Identify.create(storageFactory)
        val identifyApi = apiRetrofit.create(IdentifyApi::class.java)
        // Its scope hangs off sdkScope rather than dependenciesScope.
        val aliasPublisher = AliasPublisher(
            identifyApi,
            database.J(),
            userIdStorage,
            networkErrorHandler,
            logger,
            debugActionRecorder,
            CoroutineScope(SupervisorJob(sdkScope.coroutineContext.job))
        )
        // Consumes the aggregator's event stream; processed events are then written back through
        // eventDao by the subscriber below.
        val eventProcessor = EventProcessor(
            sessionIdProvider,
            metricTracker,
            eventAggregator.eventsObservable(),
            logger
        )
        // Subscribes a single time, on the first access of engine.
        processedEventsSubscriber.observe(eventProcessor.processedEventsObservable(), eventDao)
        // Both StateSynchroniser and LegacyStatePoster build their own QueryStateApi client from
        // apiRetrofit.
        val stateSynchroniser = StateSynchroniser(
            StateKey.PersistedState.create(storageFactory),
            StateKey.LastSentState.create(storageFactory),
            deviceIdProvider,
            configProvider,
            apiRetrofit.create(QueryStateApi::class.java),
            networkErrorHandler,
            metricTracker,
            currentTimeFunction = System::currentTimeMillis
        )
        val legacyStatePoster = LegacyStatePoster(
            StateKey.LegacyState.create(storageFactory),
            deviceIdProvider,
            apiRetrofit.create(QueryStateApi::class.java),
            networkErrorHandler
        )
        // The engine runs on its own thread with a 64 KiB stack
        val engineScheduler = Schedulers.from(
            Executors.newSingleThreadExecutor { runnable ->
                Thread(null, runnable, "Engine", 65536L)
            }
        )
        // The same single-thread scheduler is given to StateSyncEngine and EngineFactory, so both
        // use the one "Engine" thread. The engine gets its own adapter for the LastSentState key,
        // which StateSynchroniser also uses.
        StateSyncEngine(
            queryStatesSubject,
            sessionIdProvider,
            scriptRepository,
            configProvider,
            stateSynchroniser,
            legacyStatePoster,
            eventProcessor,
            segmentEventProcessor,
            lookalikeRepository,
            thirdPartyDataRepository,
            thirdPartyDataTracker,
            eventDao,
            aliasPublisher,
            StateKey.QueryStates.create(storageFactory),
            StateKey.LastSentState.create(storageFactory),
            networkConnectivityProvider,
            metricTracker,
            logger,
            engineScheduler,
            EngineFactory(moshi, engineScheduler, errorReporter, logger, stateSyncProvider)
        )
    }

    /**
     * Merges the long-running work of all components into a single [Completable].
     */
    fun initialise(): Completable {
        // Reports each error with the given message before applying s().
        fun Completable.reportErrors(message: String): Completable =
            doOnError { errorReporter.report(message, it) }.s()

        // Created on each call to initialise, unlike the lazy members, as are the monitor, the
        // error publisher and its launched coroutine.
        val eventPublisher = EventPublisher(
            apiRetrofit.create(EventApi::class.java),
            database.L(),
            networkErrorHandler,
            metricTracker,
            logger,
            configProvider,
            debugActionRecorder,
            CoroutineScope(SupervisorJob(sdkScope.coroutineContext.job))
        )
        val userIdEventMonitor = UserIdEventMonitor(userIdStorage, database.L())
        // These local lazies are resolved while the merge arguments are evaluated, so they are
        // created within this call.
        val tpdUsagePublisher by lazy {
            TpdUsagePublisher(
                apiRetrofit.create(ThirdPartyDataApi::class.java),
                database.N(),
                networkConnectivityProvider,
                networkErrorHandler,
                logger
            )
        }
        // Reads the shared queryStatesSubject and writes to database.N(), the same table object
        // the usage publisher is given.
        val tpdUsageRecorder by lazy {
            TpdUsageRecorder(
                queryStatesSubject,
                configProvider,
                errorReporter,
                database.N(),
                logger
            ) { Date() }
        }
        val metricPublisher by lazy {
            MetricPublisher(
                apiRetrofit.create(MetricApi::class.java),
                database.M(),
                networkErrorHandler,
                logger,
                configProvider,
                debugMode,
                platformProvider
            )
        }
        // Forcing the engine here builds its graph, including the processed-events subscription,
        // before any publisher below.
        val engine = this.engine
        val errorPublisher = ErrorPublisher(
            database.K(),
            apiRetrofit.create(ErrorsApi::class.java),
            networkErrorHandler,
            logger
        )
        // Runs outside the merged Completable, on the IO scope, so it stops when dependenciesScope
        // or sdkScope is cancelled.
        dependenciesScope.launch {
            errorPublisher.publishErrors()
        }

        // Merges twelve Completables; the arguments are evaluated in the order listed, which
        // builds any lazy members not yet built. Only four of them report their errors with a
        // message. The block passed to i cancels dependenciesScope, which ends the
        // error-publishing coroutine and the aggregator and CLM scopes.
        return Completables.safeMergeArray(
            engine.run(),
            eventTracker.tracking(),
            eventPublisher.publishEvents(),
            userIdEventMonitor.monitor(),
            scriptRepository.updateScript(),
            lookalikeRepository.lookalikeUpdates(),
            sessionIdProvider.sessionTracking(),
            metricTracker.s().reportErrors("Stop MetricTracker in main reactive loop"),
            metricPublisher.publishMetrics().reportErrors("Stop MetricPublisher in main reactive loop"),
            tpdUsagePublisher.publish().reportErrors("Stop TpdUsagePublisher in main reactive loop"),
            tpdUsageRecorder.record().reportErrors("Stop TpdUsageRecorder in main reactive loop"),
            aliasExpiryCleaner.cleanUp()
        ).i { dependenciesScope.cancel() }
    }

    /**
     * Random.nextInt(100) returns 0 to 99, so adding 1 gives 1 to 100: a draw of 0 yields 1, and
     * 99 yields 100.
     */
    private fun randomNumberFrom1To100Generator(): Int = Random.nextInt(100) + 1
}
