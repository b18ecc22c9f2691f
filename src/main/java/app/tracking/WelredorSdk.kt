/*
 * Builds the SDK's object graph from its constructor settings: lazily created HTTP clients,
 * configuration, cohort and identity helpers, and a set of syntax objects that share one
 * scheduler, client context recorder and metric tracker, to which the public calls delegate.
 * Construction starts initialization on an IO thread, which subscribes to configuration. Each time
 * the enabled verdict changes, it either builds RunningDependencies (database, preferences and API
 * clients) and starts the activation and cohort listeners, or resets the dependencies to None.
 * Getters that read runningDependencies return null, None or an empty value until the first
 * enabled configuration arrives. close() stops the trackers, disposes the Rx work, cancels the
 * coroutine scope and removes its own RxJava error handler.
 */
package app.tracking

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import app.alias.AliasProvider
import app.alias.AliasProviderCallbacks
import app.appnexus.AppNexusImpressionRecorder
import app.cohorts.Cohort
import app.cohorts.CohortRecorder
import app.cohorts.CohortReporter
import app.cohorts.CohortSource
import app.cohorts.CohortStore
import app.cohorts.NoOpCohortStore
import app.rx.handlers.ConfigProvider
import app.config.ConfigProviderImpl
import app.config.ConfigRepository
import app.config.isSdkEnabled
import app.tracking.PageTracker
import app.view.tracking.ScreenActions
import app.core.configureClient
import app.engine.EngineScheduler
import app.engine.EngineSchedulerImpl
import app.jitter.JitterProvider
import app.logging.Logger
import app.logging.LoggerImpl
import app.metrics.ApiFunction
import app.metrics.MetricTracker
import app.network.ApiHeaderInterceptor
import app.network.ConnectivityMonitor
import app.network.ConnectivityProvider
import app.network.JitterDelayInterceptor
import app.network.NetworkErrorHandlerImpl
import app.options.InitOptions
import app.state.KeyValueStore
import app.state.SharedPreferencesStore
import app.state.TypedStore
import app.state.UserAgentProvider
import app.user.ClientContextSource
import clientcontext.PlatformProvider
import app.user.UserIdProvider
import app.user.UserIdProviderImpl
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import com.welredor.android.AdTracker
import com.welredor.android.Alias
import com.welredor.android.EventProperties
import com.welredor.android.MediaTracker
import com.welredor.android.common.model.RequestError
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.config.api.ConfigApi
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.metrics.MetricsInterceptor
import com.welredor.android.metrics.SdkMetrics
import com.squareup.moshi.Moshi
import com.uber.rxdogtag.RxDogTag
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.net.SocketException
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asCompletable
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * jitterDistributor is handed to JitterProvider, and networkRetryDelay is handed to
 * NetworkErrorHandlerImpl. A non-null cohortCollector switches cohort recording from the no-op
 * store to CohortStore, and init then streams cohort lists into it.
 */
class WelredorSdk(
    private val context: Context,
    private val workspaceId: String,
    private val apiKey: String,
    private val aliasProviders: List<AliasProvider>,
    private val baseUrl: String,
    private val cdnBaseUrl: String,
    initOptions: InitOptions?,
    private val networkRetryDelay: Long,
    private val developerMode: Boolean,
    private val jitterDistributor: (Long) -> Long,
    private val cohortCollector: FlowCollector<List<Cohort>>?
) : ScreenActions, Closeable {

    /**
     * Assigned only in createRunningDependencies. If clearPersistentData runs before the first
     * enabled configuration, reading it throws, and that call's catch block turns the exception
     * into a failure result.
     */
    private lateinit var database: WelredorDb

    /**
     * Replaced with a new SharedPreferencesStore, keyed by the configuration's storageId, each
     * time the SDK becomes enabled.
     */
    private lateinit var repository: KeyValueStore

    /**
     * SupervisorJob keeps one failing child, such as a listener, from cancelling its siblings.
     * close() cancels the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Starts as SdkMetrics.empty(). Outside code can read it, but only this class can replace it.
     */
    var sdkMetrics: SdkMetrics = SdkMetrics.empty()
        private set

    /**
     * Receives Stopped when the main loop ends and Failed from reportFatalError. It is also passed
     * into every RunningDependencies.
     */
    private val stateNotifier = SdkStateNotifier(this)

    /**
     * Holds the initialization and main-loop subscriptions. initialize() refuses to start once
     * close() has disposed this container.
     */
    private val disposables = CompositeDisposable()

    /**
     * Reads platformProvider, which is declared below. Because both are lazy, neither is built
     * until first use, so their declaration order does not matter.
     */
    private val userAgentProvider by lazy { UserAgentProvider(platformProvider) }

    private val platformProvider by lazy { PlatformProvider(context) }

    private val userIdProvider by lazy { UserIdProviderImpl(userAgentProvider, platformProvider) }

    /**
     * Lazy because it reads eventTrackerSyntax and errorReporter, which are declared further down.
     * An eager initializer here would see them before they are assigned.
     */
    private val appNexusImpressionRecorder by lazy {
        AppNexusImpressionRecorder(eventTrackerSyntax.internalEventTracker(), userIdProvider, errorReporter)
    }

    /**
     * None until an enabled configuration arrives, Some while the SDK is enabled, and None again
     * when it is disabled. Closures such as the engineScheduler lambda and the deferred typed
     * stores read it at call time.
     */
    private var runningDependencies: Option<RunningDependencies> = None

    // Handles errors that RxJava could not deliver to a subscriber
    private val errorHandler: Consumer<in Throwable> = Consumer { throwable ->
        when (throwable) {
            is UndeliverableException ->
                errorReporter.report("UndeliverableException. Ignoring: " + throwable.message, throwable)
            is IOException, is SocketException ->
                errorReporter.report("Network exception. Ignoring: " + throwable.message, throwable)
            is InterruptedException ->
                errorReporter.report("InterruptedException. Ignoring: " + throwable.message, throwable)
            else -> {
                // Any other throwable goes to the current thread's uncaught-exception handler. If
                // that thread has no handler, the safe call drops the throwable.
                val thread = Thread.currentThread()
                thread.uncaughtExceptionHandler?.uncaughtException(thread, throwable)
            }
        }
    }

    /**
     * Passed this during construction. Being lazy, it is first built when some caller uses it.
     */
    private val metricTracker by lazy { SdkMetricTracker(this) }

    /**
     * The errorHandler lambda refers to this value but only runs later, so the lazy reporter
     * exists by the time it is needed.
     */
    private val errorReporter by lazy { SdkErrorReporter(this) }

    private val jitterProvider by lazy {
        JitterProvider(
            configProvider,
            Schedulers.computation(),
            errorReporter,
            jitterDistributor,
            System::currentTimeMillis
        )
    }

    /**
     * The Lazy wrapper itself, not its value, is shared with ConnectivityMonitor and
     * JitterDelayInterceptor. The end time is therefore computed once, on the first read by
     * either, and reused afterwards.
     */
    private val jitterEndTime: Lazy<Long> = lazy { jitterProvider.jitterEndTime() }

    /**
     * 1048576 bytes, i.e. a 1 MiB HTTP cache under cacheDir/welredor, shared by every cacheable
     * endpoint.
     */
    private val cache by lazy { Cache(File(context.cacheDir, "welredor"), 1048576L) }

    private val sdkLogger by lazy { LoggerImpl() }

    /**
     * One Moshi instance serves the Retrofit converters, the error-body adapter, config storage
     * and the preferences store.
     */
    private val moshi by lazy { Moshi.Builder().build() }

    /**
     * Built once and reused for ConfigApi and for every RunningDependencies. The API clients, by
     * contrast, are rebuilt on each enable.
     */
    private val cdnRetrofit: Retrofit by lazy {
        EndpointType.CDN.retrofitBuilder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    private val networkConnectivityProvider: ConnectivityProvider by lazy {
        ConnectivityMonitor(context, errorReporter, scope, jitterEndTime, System::currentTimeMillis)
    }

    /**
     * Error bodies are parsed into RequestError through Moshi. networkRetryDelay is passed through
     * unchanged.
     */
    private val networkErrorHandler by lazy {
        val errorAdapter = moshi.adapter(RequestError::class.java)
        NetworkErrorHandlerImpl(networkConnectivityProvider, errorAdapter, sdkLogger, errorReporter, networkRetryDelay)
    }

    /**
     * Fetches configuration from the CDN ConfigApi and persists it through createConfigStorage.
     * Its sync() and configuration() drive the main loop in initialize().
     */
    private val configProvider by lazy {
        val configStorage = createConfigStorage(context, moshi, errorReporter)
        val api = cdnRetrofit.create(ConfigApi::class.java)
        ConfigProviderImpl(workspaceId, ConfigRepository(api, configStorage), sdkLogger, networkErrorHandler)
    }

    /**
     * The clock is passed as a function reference, so each read takes the current time.
     */
    private val cohortStore by lazy { CohortStore(isOverlayBuild(), System::currentTimeMillis) }

    private val noOpCohortStore by lazy { NoOpCohortStore() }

    /**
     * Resolves to the same object as cohortSource. Cohorts recorded by listenForCohortChanges and
     * by the targeting calls are therefore what cohortSource emits to the collector. When the
     * cohort store is not in use, both resolve to the no-op store.
     */
    private val cohortRecorder: CohortRecorder by lazy {
        if (usesCohortStore()) cohortStore else noOpCohortStore
    }

    private val cohortSource: CohortSource by lazy {
        if (usesCohortStore()) cohortStore else noOpCohortStore
    }

    private val cohortReporter by lazy { CohortReporter(cohortSource) }

    /**
     * Eager, and it reads configProvider. This forces that lazy chain during construction: the CDN
     * Retrofit, the HTTP cache, the error handler and the connectivity monitor. The lambda reads
     * runningDependencies on every call instead of capturing the initial None.
     */
    val engineScheduler = EngineSchedulerImpl(configProvider) { runningDependencies }

    /**
     * A single recorder shared by every syntax object. Its context is set to null when the main
     * loop ends and on fatal errors.
     */
    private val clientContextRecorder = ClientContextRecorder()

    /**
     * The syntax objects wire the shared scheduler, recorder and metric tracker into their
     * interfaces. trackedClientContextSyntax adds metric tracking to the setUrl, setTitle and
     * setReferrer calls.
     */
    private val clientContextSyntax = object : ClientContextSyntax {
        override val engineScheduler: EngineScheduler = this@WelredorSdk.engineScheduler
        override val clientContext: ClientContextProvider = clientContextRecorder
    }

    private val trackedClientContextSyntax = object : TrackedClientContextSyntax {
        override val clientContextSyntax: ClientContextSyntax = this@WelredorSdk.clientContextSyntax
        override val metricTracker: SdkMetricTracker = this@WelredorSdk.metricTracker
    }

    private val eventTrackerSyntax = object : EventTrackerSyntax {
        override val engineScheduler: EngineScheduler = this@WelredorSdk.engineScheduler
        override val clientContext: ClientContextRecorder = clientContextRecorder
        override val metricTracker: SdkMetricTracker = this@WelredorSdk.metricTracker
    }

    /**
     * Keeps at most one current page tracker. Starting a new tracker closes the previous one, and
     * stopping an old tracker never clears a newer one.
     */
    private val pageTrackerSyntax = object : PageTrackerSyntax {
        private var currentTracker: PageTracker? = null
        override val engineScheduler: EngineScheduler = this@WelredorSdk.engineScheduler
        override val clientContext: ClientContextRecorder = clientContextRecorder
        override val metricTracker: SdkMetricTracker = this@WelredorSdk.metricTracker
        override val eventTrackerSyntax: EventTrackerSyntax = this@WelredorSdk.eventTrackerSyntax
        override val configProvider: ConfigProviderImpl = this@WelredorSdk.configProvider
        override val clientContextSyntax: ClientContextSyntax = this@WelredorSdk.clientContextSyntax
        override val userIdProvider: UserIdProvider = this@WelredorSdk.userIdProvider
        override val logger: Logger = sdkLogger

        // Called from the SDK's close(). It closes the current tracker, if any.
        override fun close() {
            currentTracker?.close()
        }

        override fun trackerStopped(tracker: PageTracker) {
            synchronized(this) {
                // Identity guard. Suppose A starts, then B starts and closes A. A's later
                // trackerStopped(A) leaves B in place because A != B.
                if (tracker == currentTracker) {
                    currentTracker = null
                }
            }
        }

        override fun trackerStarted(tracker: PageTracker) {
            synchronized(this) {
                // Closes the previous tracker before replacing it. A warning is logged whenever
                // one was still set.
                currentTracker?.close()
                if (currentTracker != null) {
                    logger.warn { "A page tracker was started before the previous one was closed" }
                }
                currentTracker = tracker
            }
        }
    }

    /**
     * Same single-current-tracker rule as the page syntax, but media trackers are ended with
     * stop().
     */
    private val mediaTrackerSyntax = object : MediaTrackerSyntax {
        private var currentTracker: MediaTracker? = null
        override val eventTrackerSyntax: EventTrackerSyntax = this@WelredorSdk.eventTrackerSyntax
        override val configProvider: ConfigProvider = this@WelredorSdk.configProvider
        override val clientContextSyntax: ClientContextSource = this@WelredorSdk.clientContextSyntax
        override val userIdProvider: UserIdProvider = this@WelredorSdk.userIdProvider
        override val logger: Logger = sdkLogger
        override val clientContext: ClientContextProvider = clientContextRecorder
        override val metricTracker: MetricTracker = this@WelredorSdk.metricTracker
        override val engineScheduler: EngineScheduler = this@WelredorSdk.engineScheduler

        override fun close() {
            currentTracker?.stop()
        }

        override fun trackerStarted(tracker: MediaTracker) {
            synchronized(this) {
                // Stops the old media tracker first, so two media trackers are never current at
                // once.
                currentTracker?.stop()
                if (currentTracker != null) {
                    logger.warn { "A media tracker was started before the previous one was stopped" }
                }
                currentTracker = tracker
            }
        }

        override fun trackerStopped(tracker: MediaTracker) {
            synchronized(this) {
                if (tracker == currentTracker) {
                    currentTracker = null
                }
            }
        }
    }

    /**
     * Stops the current ad tracker when the SDK closes. Like the other syntaxes, it clears the
     * field only when the reported tracker matches.
     */
    private val adTrackerSyntax = object : AdTrackerSyntax {
        private var currentTracker: AdTracker? = null
        override val eventTrackerSyntax: EventTrackerSyntax = this@WelredorSdk.eventTrackerSyntax
        override val configProvider: ConfigProvider = this@WelredorSdk.configProvider
        override val clientContextSyntax: ClientContextSource = this@WelredorSdk.clientContextSyntax
        override val userIdProvider: UserIdProvider = this@WelredorSdk.userIdProvider
        override val logger: Logger = sdkLogger
        override val clientContext: ClientContextProvider = clientContextRecorder
        override val metricTracker: MetricTracker = this@WelredorSdk.metricTracker
        override val engineScheduler: EngineScheduler = this@WelredorSdk.engineScheduler

        override fun close() {
            currentTracker?.stop()
        }

        override fun trackerStopped(tracker: AdTracker) {
            synchronized(this) {
                if (tracker == currentTracker) {
                    currentTracker = null
                }
            }
        }
    }

    private val triggersSyntax = object : TriggersSyntax {
        override val engineScheduler: EngineScheduler = this@WelredorSdk.engineScheduler
        override val clientContext: ClientContextRecorder = clientContextRecorder
        override val metricTracker: SdkMetricTracker = this@WelredorSdk.metricTracker
    }

    private val identifySyntax = object : IdentifySyntax {
        override val engineScheduler: EngineScheduler = this@WelredorSdk.engineScheduler
        override val clientContext: ClientContextRecorder = clientContextRecorder
        override val metricTracker: SdkMetricTracker = this@WelredorSdk.metricTracker
    }

    /**
     * Holds the last known segments, reactions, cohorts and activations in memory. Each store is a
     * DeferredTypedStore that looks up its backing store in runningDependencies on every access,
     * so a later enable picks up the new dependencies' store.
     */
    private val currentStateSyntax = object : CurrentStateSyntax {
        override var segments: List<Int>? = null
        override var reactions: Map<String, List<Int>>? = null
        override var cohorts: List<String>? = null
        override var activations: Map<String, List<String>>? = null
        val logger: Logger = sdkLogger
        override val segmentsStore: TypedStore<List<Int>> =
            typedStore("CurrentSegments") { runningDependencies.map { it.segmentsStore } }
        override val reactionsStore: TypedStore<Map<String, List<Int>>> =
            typedStore("CurrentReactions") { runningDependencies.map { it.reactionsStore } }
        override val cohortsStore: TypedStore<List<String>> =
            typedStore("CurrentCohorts") { runningDependencies.map { it.cohortsStore } }
        override val activationsStore: TypedStore<Map<String, List<String>>> =
            typedStore("CurrentActivations") { runningDependencies.map { it.activationsStore } }

        override val dependencies: Option<RunningDependencies>
            get() = runningDependencies
    }

    /**
     * Runs in this order: log, install the Rx error handler, install RxDogTag, schedule
     * initialize() on the IO scheduler, then start the optional cohort collection. Any error from
     * initialization is passed to reportFatalError.
     */
    init {
        sdkLogger.info { "Initialising Welredor" }
        // Installs this SDK's handler only when none is set, leaving a handler installed by the
        // app in place.
        if (RxJavaPlugins.getErrorHandler() == null) {
            setRxErrorHandler()
        }
        // RxDogTag adds the subscribe site to Rx error stack traces.
        RxDogTag.install()
        val initialisation = Completable.fromCallable { initialize() }
            .subscribeOn(Schedulers.io())
        disposables.add(
            initialisation.subscribeBy(onError = { reportFatalError("Error initialising welredor", it) })
        )
        // shareIn with SharingStarted.Lazily and a replay of 1 starts upstream on the first
        // subscriber and keeps the latest cohort list for late collectors.
        if (cohortCollector != null) {
            scope.launch {
                cohortSource.cohorts()
                    .shareIn(scope, SharingStarted.Lazily, 1)
                    .collect(cohortCollector)
            }
        }
    }

    /**
     * None is returned as it stands. Some is unwrapped to its metric tracker.
     */
    internal fun currentMetricTracker(): Option<MetricTracker> =
        when (val dependencies = runningDependencies) {
            is None -> dependencies
            is Some -> Some(dependencies.t.metricTracker)
        }

    fun currentCohorts() = currentStateSyntax.currentCohorts()

    fun currentReactions() = currentStateSyntax.currentReactions()

    fun currentSegments() = currentStateSyntax.currentSegments()

    /**
     * Runs on the IO scheduler. It merges the config sync with a stream that rebuilds or drops the
     * dependencies whenever the SDK's enabled verdict changes.
     */
    private fun initialize() {
        check(!disposables.isDisposed) { "Welredor has already been initialized" }
        try {
            // Runs sync() and configuration listening side by side. An error from either ends the
            // merged loop.
            val loop = Completable.mergeArray(
                configProvider.sync(),
                configProvider.configuration()
                    .map { Pair(checkSdkEnabled(it), it) }
                    .distinctUntilChanged { previous, current -> previous.first == current.first }
                    .switchMapCompletable { (enabled, configuration) ->
                        if (enabled) {
                            // Inside the switch, distinctUntilChanged compares only the enabled
                            // flag. For verdicts true, true, false, the dependencies are built
                            // once, the second configuration is ignored, and the third clears
                            // them. switchMapCompletable cancels the previous inner completable
                            // whenever the verdict changes. defer builds the dependencies at
                            // subscription time, so exceptions become Completable errors.
                            Completable.defer {
                                val dependencies = createRunningDependencies(configuration)
                                runningDependencies = Some(dependencies)
                                registerAliasProviders(dependencies.aliasProviderCallbacks)
                                // The listeners finish only when their flows end or the scope is
                                // cancelled, which keeps this inner completable alive while the
                                // SDK is enabled.
                                Completable.mergeArray(
                                    listenForActivationsChanges(dependencies),
                                    listenForCohortChanges(dependencies)
                                )
                            }
                        } else {
                            // When disabled, the dependencies are dropped and every alias provider
                            // receives null callbacks.
                            Completable.fromAction {
                                runningDependencies = None
                                registerAliasProviders(null)
                            }
                        }
                    }
            )
                .doFinally {
                    // doFinally runs on completion, on error and on disposal. Each path marks the
                    // SDK as stopped and detaches the client context and alias providers.
                    stateNotifier.update { SdkStatus.Stopped }
                    clientContextRecorder.setClientContext(null)
                    registerAliasProviders(null)
                }
                .subscribeOn(Schedulers.io())
            disposables.add(
                loop.subscribeBy(onError = { throwable ->
                    reportFatalError("Unhandled error in main reactive loop", throwable)
                })
            )
        } catch (throwable: Throwable) {
            // Catches synchronous failures that occur while the chain is being assembled, before
            // any subscription exists.
            reportFatalError("Unhandled error starting main reactive loop", throwable)
        }
    }

    /**
     * Trackers are ended first, while the dependencies still exist. Disposal is recorded as a
     * CLOSE API call. The error handler is cleared only when it is this instance's handler,
     * compared by reference.
     */
    override fun close() {
        pageTrackerSyntax.close()
        mediaTrackerSyntax.close()
        adTrackerSyntax.close()
        metricTracker.trackApiCall(ApiFunction.CLOSE) { disposables.dispose() }
        scope.cancel()
        if (RxJavaPlugins.getErrorHandler() === errorHandler) {
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    /**
     * Returns an empty string when no user id is known.
     */
    override fun currentUserId(): String = currentStateSyntax.currentUserId() ?: ""

    private fun checkSdkEnabled(configuration: SdkConfiguration): Boolean {
        // A missing package (NameNotFoundException) yields a null version name, which is passed to
        // the check as an empty string.
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        return isSdkEnabled(
            Build.MANUFACTURER,
            Build.VERSION.RELEASE,
            context.packageName,
            versionName ?: "",
            "1.9.4",
            configuration
        )
    }

    /**
     * Case-insensitive containment test on a fixed literal. For "productionNormal" it is false, so
     * usesCohortStore then depends only on cohortCollector.
     */
    private fun isOverlayBuild(): Boolean = "productionNormal".contains("overlay", ignoreCase = true)

    /**
     * Each activation's ids are reduced to integers for reactions, dropping non-numeric ids. For
     * example, {"a": ["1","x","3"]} becomes reactions {"a": [1,3]}, while the activations are
     * stored unchanged.
     */
    private fun listenForActivationsChanges(dependencies: RunningDependencies): Completable =
        dependencies.activationsProvider.activations()
            .onEach { activations ->
                currentStateSyntax.updateReactions(
                    activations.mapValues { (_, ids) -> ids.mapNotNull { it.toIntOrNull() } }
                )
                currentStateSyntax.updateActivations(activations)
            }
            .catch { errorReporter.report("Error listening for activations changes", it) }
            .launchIn(scope)
            .asCompletable(Dispatchers.IO)

    /**
     * Emits only after both sources have produced a value. Query segments [3,7] combined with
     * external ["ext"] give cohorts ["3","7","ext"] and segments [3,7], and that full list is
     * recorded.
     */
    private fun listenForCohortChanges(dependencies: RunningDependencies): Completable =
        combine(
            dependencies.queryManager.querySegmentsObservable().asFlow(),
            dependencies.externalSegmentsProvider.segments()
        ) { segments, externalSegments -> segments.map { it.toString() } + externalSegments }
            .onEach { cohorts ->
                currentStateSyntax.updateSegments(cohorts.mapNotNull { it.toIntOrNull() })
                currentStateSyntax.updateCohorts(cohorts)
            }
            .onEach { cohortRecorder.update(it) }
            .catch { errorReporter.report("Error listening for segment changes", it) }
            .launchIn(scope)
            .asCompletable(Dispatchers.IO)

    override fun getCurrentActivations() = currentStateSyntax.currentActivations()

    /**
     * Applies block only when condition holds, which keeps the builder chain in retrofitBuilder
     * linear.
     */
    private fun OkHttpClient.Builder.applyIf(
        condition: Boolean,
        block: (OkHttpClient.Builder) -> OkHttpClient.Builder
    ): OkHttpClient.Builder = if (condition) block(this) else this

    /**
     * Passes the same callbacks, or null, to every provider. Null is sent on disable, at the end
     * of the loop and on a fatal error.
     */
    private fun registerAliasProviders(callbacks: AliasProviderCallbacks?) {
        for (aliasProvider in aliasProviders) {
            aliasProvider.register(callbacks)
        }
    }

    private fun <T> typedStore(key: String, provider: () -> Option<TypedStore<T>>): TypedStore<T> =
        DeferredTypedStore(provider, key)

    /**
     * Passes level 4 when enabled and 5 otherwise.
     */
    fun setDebugLogging(enabled: Boolean) {
        sdkLogger.setLogLevel(if (enabled) 4 else 5)
    }

    override fun logger(): Logger = sdkLogger

    private fun setRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(errorHandler)
    }

    /**
     * Defaults to the lowest priority and no expiry.
     */
    fun identify(identity: String) {
        identify(identity, Alias.LOWEST_PRIORITY, Alias.NEVER_EXPIRE)
    }

    fun identify(identity: String, priority: Int?, expiry: Date?) {
        identifySyntax.identify(identity, priority, expiry)
    }

    fun setAliases(aliases: List<Alias>) {
        identifySyntax.identifyAliases(aliases)
    }

    fun setUrl(url: Uri) {
        trackedClientContextSyntax.setUrl(url)
    }

    fun setTitle(title: String?) {
        trackedClientContextSyntax.setTitle(title)
    }

    override fun recordAppNexusAdImpression(
        creativeId: String?,
        placementId: Int?,
        siteId: String?,
        adType: String?,
        adUnit: String?,
        memberId: Int?,
        publisherId: String?,
        targeting: List<Pair<String, String>>
    ) {
        // Forwards every field unchanged to the ad impression recorder, which is built on the
        // first call.
        appNexusImpressionRecorder.record(
            creativeId, placementId, siteId, adType, adUnit, memberId, publisherId, targeting
        )
    }

    override fun recordAppNexusTargeting(cohortIdsAttached: List<String>) {
        // Recorded asynchronously in the SDK scope under a fixed label. After close() cancels the
        // scope, no further records are made.
        scope.launch {
            cohortRecorder.recordTargeting("Xandr", cohortIdsAttached)
        }
    }

    override fun recordGamTargeting(cohortIdsAttached: List<String>) {
        scope.launch {
            cohortRecorder.recordTargeting("GAM", cohortIdsAttached)
        }
    }

    fun setReferrer(referrer: Uri) {
        trackedClientContextSyntax.setReferrer(referrer)
    }

    /**
     * blockingMostRecent(None) returns the latest emitted session without waiting. It yields None
     * when nothing has been emitted yet, and orNull turns that None into null.
     */
    override fun sessionId(): String? =
        when (val dependencies = runningDependencies) {
            is None -> null
            is Some -> dependencies.t.sessionIdProvider.sessionIdObservable()
                .map<Option<String>> { session -> Option.fromNullable(session.sessionId) }
                .blockingMostRecent(None)
                .iterator()
                .next()
                .orNull()
        }

    /**
     * True when the build-name test matches or a cohort collector was supplied.
     */
    private fun usesCohortStore(): Boolean = isOverlayBuild() || cohortCollector != null

    override fun <T> trackApiCall(name: ApiFunction, func: () -> T): T =
        metricTracker.trackApiCall(name, func)

    fun clearPersistentData(onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) {
        // Runs the clearing on IO and posts exactly one of the two callbacks to the main thread.
        scope.launch(Dispatchers.IO) {
            val result = clearPersistentData()
            if (result.isSuccess) {
                launch(Dispatchers.Main) { onSuccess() }
            }
            result.exceptionOrNull()?.let { error ->
                launch(Dispatchers.Main) { onFailure(error) }
            }
        }
    }

    /**
     * Alias providers and the client context are detached before the error is reported and the
     * state becomes Failed.
     */
    private fun reportFatalError(message: String, throwable: Throwable) {
        registerAliasProviders(null)
        clientContextRecorder.setClientContext(null)
        errorReporter.report(message, throwable)
        stateNotifier.update { SdkStatus.Failed(throwable) }
    }

    suspend fun clearPersistentData(): Result<Unit> = withContext(Dispatchers.IO) {
        // Clears configuration, then preferences, then the database. The first exception skips the
        // remaining steps, is reported, and is returned as a failure.
        try {
            configProvider.clear()
            repository.clear()
            database.clearAllTables()
            Result.success(Unit)
        } catch (e: Exception) {
            errorReporter.report("Error clearing persistent data", e)
            Result.failure(e)
        }
    }

    fun createPageTracker(properties: EventProperties?, title: String?, url: Uri?, referrer: Uri?): PageTracker =
        pageTrackerSyntax.createPageTracker(properties, title, url, referrer)

    /**
     * Returns null while the SDK is not running.
     */
    override fun viewId(): String? =
        when (val dependencies = runningDependencies) {
            is None -> null
            is Some -> dependencies.t.viewIdProvider.viewId()
        }

    /**
     * Each enable replaces the database and preferences store and builds fresh API and cached-API
     * Retrofits. The CDN Retrofit is reused, and a new CDN builder is handed on. Event limiting is
     * applied only when the configuration turns it on.
     */
    private fun createRunningDependencies(configuration: SdkConfiguration): RunningDependencies {
        database = createDatabase(context, configuration.storageId)
        if (configuration.limitEventsEnabled) {
            database.eventDao().limitEvents(configuration.eventsLimit)
        }
        repository = SharedPreferencesStore(configuration.storageId, context, moshi)
        val apiRetrofit = EndpointType.API.retrofitBuilder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
        val cachedApiRetrofit = EndpointType.CACHED_API.retrofitBuilder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
        val cdnRetrofitBuilder = EndpointType.CDN.retrofitBuilder()
        return RunningDependencies(
            workspaceId,
            context,
            apiRetrofit,
            cachedApiRetrofit,
            cdnRetrofit,
            cdnRetrofitBuilder,
            moshi,
            configProvider,
            userAgentProvider,
            platformProvider,
            networkConnectivityProvider,
            repository,
            database,
            stateNotifier,
            aliasProviders,
            sdkLogger,
            null,
            networkErrorHandler,
            userIdProvider,
            userIdProvider,
            developerMode,
            configuration.cacheSize,
            cohortRecorder,
            scope
        )
    }

    fun createAdTracker(
        duration: Long,
        adProperties: AdTracker.AdProperties?,
        pageProperties: MediaTracker.PageProperties?,
        eventProperties: EventProperties?
    ): AdTracker = adTrackerSyntax.createAdTracker(duration, adProperties, pageProperties, eventProperties)

    override fun workspaceId(): String = workspaceId

    /**
     * CDN gets the cache, connection-failure retry and the header interceptor, with cdnBaseUrl.
     * API gets the jitter delay, headers and the metrics network interceptor, with baseUrl.
     * CACHED_API gets those same three plus the cache.
     */
    private fun EndpointType.retrofitBuilder(): Retrofit.Builder {
        val client = configureClient(
            OkHttpClient.Builder()
                .applyIf(isCacheable) { it.cache(cache) }
                .applyIf(isPublicEndpoint) { it.retryOnConnectionFailure(true) }
                .applyIf(isAuthenticated) {
                    it.addInterceptor(JitterDelayInterceptor(jitterEndTime, System::currentTimeMillis))
                }
                .addInterceptor(
                    ApiHeaderInterceptor(userAgentProvider, platformProvider, apiKey, context.packageName ?: "")
                )
                .applyIf(isSigned) { it.addNetworkInterceptor(MetricsInterceptor(metricTracker)) }
        ).build()
        // Authenticated endpoints use baseUrl. All others use cdnBaseUrl.
        val url = if (isAuthenticated) baseUrl else cdnBaseUrl
        return Retrofit.Builder()
            .client(client)
            .baseUrl(url)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    }

    /**
     * Both overloads delegate to the media syntax, which keeps only one media tracker current.
     */
    fun createVideoTracker(
        duration: Long,
        videoProperties: MediaTracker.VideoProperties?,
        pageProperties: MediaTracker.PageProperties?,
        eventProperties: EventProperties?
    ): MediaTracker = mediaTrackerSyntax.createVideoTracker(duration, videoProperties, pageProperties, eventProperties)

    fun createVideoTracker(
        duration: Long,
        properties: EventProperties?,
        title: String?,
        url: Uri?,
        referrer: Uri?
    ): MediaTracker = mediaTrackerSyntax.createVideoTracker(duration, properties, title, url, referrer)

    /**
     * Delegates to the triggers syntax, which shares the engine scheduler and client context
     * recorder.
     */
    fun triggersProvider() = triggersSyntax.triggersProvider()

    fun eventTracker() = eventTrackerSyntax.eventTracker(userIdProvider)

    companion object {}

    /**
     * The flags are, in order: authenticated, cacheable, public and signed. They select the
     * interceptors and base URL used in retrofitBuilder.
     */
    enum class EndpointType(
        val isAuthenticated: Boolean,
        val isCacheable: Boolean,
        val isPublicEndpoint: Boolean,
        val isSigned: Boolean
    ) {
        CDN(false, true, true, false),
        API(true, false, false, true),
        CACHED_API(true, true, false, true);
    }
}
