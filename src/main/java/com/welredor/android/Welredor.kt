/*
 * Wires the whole SDK together when constructed. One HTTP client with API headers is shared by two
 * Retrofit services, next to a preferences store and a Room database named per workspace, and the
 * providers are built on these. The init block registers alias callbacks, stores the aliases given
 * to the builder, and collects cohort activations in a coroutine. It also subscribes one merged
 * Completable holding config sync, session tracking, event storage, alias and event publishing,
 * expiry cleanup and metrics. All background work lives in disposables and scope, which close
 * ends.
 */
package com.welredor.android

import android.content.Context
import android.net.Uri
import androidx.room.Room
import app.alias.AliasEventRecorder
import app.alias.AliasExpiryCleaner
import app.alias.AliasProvider
import app.alias.AliasProviderCallbacks
import app.alias.AliasPublisher
import app.alias.UserIdStorage
import app.classification.activations.ClassificationModelActivations
import app.classification.activations.CohortProvider
import app.config.ConfigProviderImpl
import app.config.ConfigRepository
import app.debug.NoOpDebugBackend
import app.enrich.EventAggregatorImpl
import app.enrich.EventPublisher
import app.enrich.GeoIspRepository
import app.enrich.ProcessedEventsSubscriber
import app.enrich.PropertyEnricher
import app.enrich.UserIdEventMonitor
import app.errorreporting.ErrorReporter
import app.event.SessionIdProvider
import app.event.WatsonInfoProviderImpl
import app.logging.Logger
import app.metrics.rx.MetricPublisher
import app.metrics.rx.TrackerCommand
import app.network.ApiHeaderInterceptor
import app.network.ConnectivityMonitor
import app.network.NetworkErrorHandlerImpl
import app.query2.QueryStates
import app.state.SharedPreferencesStore
import app.state.StateKey
import app.state.StorageFactory
import app.state.UserAgentProvider
import app.view.tracking.ScreenActions
import app.view.tracking.TrackingMode
import app.view.tracking.ViewId
import app.view.tracking.ViewTracker
import app.view.tracking.ViewTrackerImpl
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import clientcontext.ClientContextImpl
import clientcontext.DevicePlatformProvider
import com.squareup.moshi.Moshi
import com.welredor.android.classificationmodels.api.ClmSegmentationApi
import com.welredor.android.common.model.RequestError
import com.welredor.android.common.moshi.CRDTStateAdapter
import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.common.moshi.PlatformAdapter
import com.welredor.android.common.moshi.QueryStateAdapter
import com.welredor.android.common.moshi.QueryStatesAdapter
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.config.api.ConfigApi
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.event.api.EventApi
import com.welredor.android.event.api.WatsonApi
import com.welredor.android.identify.api.IdentifyApi
import com.welredor.android.metrics.MetricTracker
import com.welredor.android.metrics.api.MetricApi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.Closeable
import java.util.Date
import java.util.UUID
import json.adapter.PairAdapterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import web.service.WebService

/**
 * The audience SDK as the app uses it. Built (see Builder) with the workspace, the API key and the
 * alias providers, it starts at once on a background thread: it follows the workspace
 * configuration, keeps the user's aliases and identifies them, stores tracked events (pages
 * through trackPage) in its local queue and publishes them, and asks the classification models
 * for the cohorts of the user's stored query states, whose activations target the ads.
 */
class Welredor private constructor(
    context: Context,
    private val workspaceId: String,
    apiKey: String,
    private val aliasProviders: List<AliasProvider>,
    aliases: List<Alias>
) : ScreenActions, Closeable {
    private val logger: Logger = Logger
    private val errorReporter = object : ErrorReporter {
        override fun report(message: String, throwable: Throwable?) = logger.error(throwable) { message }
    }
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others; everything launched in
     * this scope stops at close.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val disposables = CompositeDisposable()
    private val debugBackend = NoOpDebugBackend()
    /**
     * One Moshi instance serves the Retrofit converters, the preference stores and the parsing of
     * error bodies.
     */
    private val moshi = Moshi.Builder().add(PairAdapterFactory).add(DateAdapter).add(PlatformAdapter).add(CRDTStateAdapter)
        .add(QueryStateAdapter).add(QueryStatesAdapter).build()
    private val platformProvider = DevicePlatformProvider(context)
    private val userAgentProvider = UserAgentProvider(platformProvider)
    private val clientContext = ClientContextImpl(userAgentProvider, platformProvider)
    /**
     * Error bodies are parsed as RequestError; the connectivity monitor runs in the shared scope.
     */
    private val networkErrorHandler = NetworkErrorHandlerImpl(
        ConnectivityMonitor(context, errorReporter, scope, lazy { 0L }, System::currentTimeMillis),
        moshi.adapter(RequestError::class.java), logger, errorReporter
    )
    /**
     * Every request of both services gets the headers of ApiHeaderInterceptor, with the API key
     * and the package name, or an empty name when there is none.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor(ApiHeaderInterceptor(userAgentProvider, platformProvider, apiKey, context.packageName ?: ""))
        .build()
    /**
     * Both services share the client and converters: api serves events, identity, metrics and
     * segmentation, while cdn serves only the configuration.
     */
    private val api = retrofit("https://api.welredor.app/v2.0/")
    private val cdn = retrofit("https://cdn.welredor.app/")
    /**
     * Workspace-scoped preferences hold the user id, session and query states; configurations are
     * cached separately, in a store named configs.
     */
    private val storage = StorageFactory(SharedPreferencesStore(workspaceId, context, moshi), moshi, errorReporter)
    private val configProvider = ConfigProviderImpl(
        workspaceId,
        ConfigRepository(
            cdn.create(ConfigApi::class.java),
            StorageFactory(SharedPreferencesStore("configs", context, moshi), moshi, errorReporter)
                .createTypedStore(SdkConfiguration::class.java)
        ),
        logger, networkErrorHandler
    )
    /**
     * One database file per workspace, named from its id, backs the alias, event and metric DAOs
     * used below.
     */
    private val database = Room.databaseBuilder(context, WelredorDb::class.java, "$workspaceId.db").build()
    /**
     * The user id comes from storage, and the random UUID generator is given for creating one.
     */
    private val userIdStorage = UserIdStorage(StateKey.UserId.create(storage), logger) { UUID.randomUUID().toString() }
    private val sessionIdProvider = SessionIdProvider(
        StateKey.LastActivityTimestamp.create(storage), StateKey.SessionId.create(storage), userIdStorage,
        configProvider, logger, { UUID.randomUUID().toString() }, System::currentTimeMillis
    )
    private val aliasStorage = AliasEventRecorder.create(
        database.aliasDao(), errorReporter, logger, debugBackend, scope, System::currentTimeMillis
    )
    private val eventAggregator = EventAggregatorImpl(database.eventDao(), debugBackend, scope)
    /**
     * Tracked events are enriched through the geo/ISP and classification services, then stored
     * through the same event DAO that the aggregator and publisher use.
     */
    private val eventTracker = EventTrackerImpl(
        sessionIdProvider,
        PropertyEnricher(
            GeoIspRepository(api.create(EventApi::class.java), System::currentTimeMillis),
            WatsonInfoProviderImpl(api.create(WatsonApi::class.java)),
            configProvider, networkErrorHandler, logger
        ),
        database.eventDao(), eventAggregator, configProvider, errorReporter, logger
    )
    /**
     * Reads storage anew for each subscriber: a stored value yields one QueryStates built from the
     * pair's second part, and no value yields an empty stream.
     */
    private val queryStates: Observable<QueryStates> = Observable.fromCallable {
        StateKey.QueryStates.create(storage).get()?.let { listOf(QueryStates.of(it.second)) } ?: emptyList()
    }.flatMapIterable { it }
    /**
     * Metrics report the number of active query-state keys; the lambda supplies their timestamps.
     */
    private val metricTracker = MetricTracker(
        queryStates.map { it.activeKeys.size }, database.eventDao(), database.metricDao(), clientContext, errorReporter
    ) { Date() }
    private val cohortProvider = CohortProvider(
        userIdStorage.observeUserId(), configProvider, api.create(ClmSegmentationApi::class.java),
        queryStates, networkErrorHandler, scope
    )

    /**
     * Volatile because the cohort coroutine writes it on an IO thread while callers read it on
     * their own threads.
     */
    @Volatile
    private var activations = ClassificationModelActivations(emptyList(), emptyList())

    /**
     * Exposes the latest activations under two ad-server keys and builds a new map on each read;
     * both lists are empty until the cohort flow first emits.
     */
    override val currentActivations: Map<String, List<String>>
        get() = mapOf("dfp" to activations.gamActivations, "appnexus_adserver" to activations.xandrActivations)

    init {
        val callbacks = AliasProviderCallbacks(aliasStorage, errorReporter)
        aliasProviders.forEach { it.register(callbacks) }
        // Builder aliases go into the same alias storage that the providers feed, always with an
        // identity present (Some).
        aliases.forEach { aliasStorage.insert(Some(it.identity), it.tag, it.priority, it.expiry) }
        // Subscribes to the aggregator's events with the event DAO; the subscription is kept in
        // disposables, so close ends it.
        disposables.add(ProcessedEventsSubscriber(logger).start(eventAggregator.getEvents(), database.eventDao()))
        // Each emission replaces activations; the collection runs in the IO scope and ends when
        // the scope is cancelled.
        cohortProvider.observeActivations().onEach { activations = it }.launchIn(scope)
        // All loops run concurrently on the IO scheduler. mergeArray ends all of them on the first
        // error any one emits, and that error is only logged.
        disposables.add(
            Completable.mergeArray(
                configProvider.sync(),
                sessionIdProvider.sessionTracking(),
                eventTracker.tracking(),
                UserIdEventMonitor(userIdStorage, database.eventDao()).monitor(),
                AliasPublisher(
                    api.create(IdentifyApi::class.java), database.aliasDao(), userIdStorage, networkErrorHandler,
                    logger, debugBackend, scope
                ).publishAliases(),
                AliasExpiryCleaner(database.aliasDao(), logger, System::currentTimeMillis).run(),
                EventPublisher(
                    api.create(EventApi::class.java), database.eventDao(), networkErrorHandler, metricTracker,
                    logger, configProvider, debugBackend, scope
                ).publishEvents(),
                MetricPublisher(
                    api.create(MetricApi::class.java), database.metricDao(), networkErrorHandler, logger,
                    configProvider, false, platformProvider
                ).publish()
            )
                .subscribeOn(Schedulers.io())
                .subscribe({}, { errorReporter.report("Unhandled error in main reactive loop", it) })
        )
    }

    /**
     * Base URLs pass through WebService.serverUrl before use, so the final host is decided there.
     */
    private fun retrofit(url: String): Retrofit = Retrofit.Builder()
        .client(client)
        .baseUrl(WebService.serverUrl(url))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /**
     * Tracks a page view (Pageview event, then engagement while shown, completion on close) with
     * its properties, title, url and referrer; close the returned tracker when the page goes.
     */
    fun trackPage(properties: EventProperties?, title: String?, url: Uri?, referrer: Uri?): ViewTracker =
        trackApiCall(TrackerCommand.CREATE_PAGE_TRACKER) {
            // Each page gets a new random view id, and creating the tracker is counted by the
            // metric tracker as a CREATE_PAGE_TRACKER call.
            ViewTrackerImpl(
                viewId = ViewId(UUID.randomUUID().toString()),
                clientContextRecorder = clientContext,
                clientContextProvider = clientContext,
                title = title,
                url = url,
                referrer = referrer,
                eventTracker = eventTracker,
                configProvider = configProvider,
                viewContextProperties = properties,
                currentTimeFunc = System::currentTimeMillis
            )
        }

    override fun workspaceId(): String = workspaceId

    /**
     * blockingMostRecent(None) gives the latest session id seen so far without waiting. Before any
     * emission it gives None, and a session without an id maps to None too; both are returned as
     * null.
     */
    override fun sessionId(): String? = sessionIdProvider.sessionIdObservable()
        .map<Option<String>> { session -> Option.fromNullable(session.sessionId) }
        .blockingMostRecent(None)
        .iterator()
        .next()
        .orNull()

    override fun viewId(): String? = clientContext.viewId()

    override fun currentUserId(): String? = userIdStorage.userId

    override fun logger(): Logger = logger

    /**
     * Only reports the targets to the debug backend in the IO scope; no event is tracked.
     */
    override fun recordAppNexusTargeting(targets: List<String>) {
        scope.launch { debugBackend.reportCohorts("Xandr", targets) }
    }

    override fun recordGamTargeting(targets: List<String>) {
        scope.launch { debugBackend.reportCohorts("GAM", targets) }
    }

    override fun recordAppNexusAdImpression(
        id: String,
        memberId: Int?,
        placementName: String,
        adUnitName: String,
        externalInvCode: String,
        reserve: Int?,
        adType: String,
        reporting: List<Pair<String, String>>
    ) {
        // A null member id or reserve leaves its key out, since the builder drops null values.
        // Each reporting pair becomes a nested properties object with a key and a value, and
        // without a current view id the event carries an empty one.
        eventTracker.track(
            "AppNexusAdImpression",
            EventProperties.from(
                "auction_id" to id, "member_id" to memberId, "creative_id" to placementName, "content_source" to adUnitName,
                "ad_type" to externalInvCode, "height" to reserve, "tag_id" to adType,
                "targeting" to reporting.map { (key, value) -> EventProperties.from("key" to key, "value" to value) }
            ),
            clientContext.getClientInfo(), viewId() ?: "", TrackingMode.SERVER_SIDE
        )
    }

    /**
     * Every wrapped call is measured by the metric tracker and returns the call's own result.
     */
    override fun <T> trackApiCall(api: TrackerCommand, call: () -> T): T = metricTracker.trackApiCall(api, call)

    /**
     * Stops the SDK: unregisters the alias providers and ends its background work.
     */
    override fun close() {
        // register(null) detaches each provider from the callbacks that init registered, before
        // the background work ends.
        aliasProviders.forEach { it.register(null) }
        // Disposing ends the merged loop and the processed-events subscription; cancelling the
        // scope ends the cohort collection and the coroutines given to the stores and publishers.
        disposables.dispose()
        scope.cancel()
    }

    class Builder {
        private var context: Context? = null
        private var workspaceId: UUID? = null
        private var apiKey: UUID? = null
        private val aliasProviders = mutableListOf<AliasProvider>()
        private val aliases = mutableListOf<Alias>()

        /**
         * The application context is kept when there is one, so the SDK does not hold on to an
         * activity.
         */
        fun context(context: Context) = apply { this.context = context.applicationContext ?: context }

        fun workspaceId(workspaceId: UUID) = apply { this.workspaceId = workspaceId }

        fun apiKey(apiKey: UUID) = apply { this.apiKey = apiKey }

        fun aliasProvider(aliasProvider: AliasProvider) = apply { aliasProviders.add(aliasProvider) }

        fun customAlias(alias: Alias) = apply { aliases.add(alias) }

        /**
         * A missing context, workspace id or API key throws IllegalStateException with the message
         * shown. The ids become their UUID text, and both lists are copied, so later builder calls
         * do not change a built instance.
         */
        fun build(): Welredor = Welredor(
            checkNotNull(context) { "context is required" },
            checkNotNull(workspaceId) { "workspaceId is required" }.toString(),
            checkNotNull(apiKey) { "apiKey is required" }.toString(),
            aliasProviders.toList(),
            aliases.toList()
        )
    }
}
