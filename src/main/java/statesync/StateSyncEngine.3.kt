package statesync

import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.metrics.Metric
import app.alias.AliasPublisher
import app.rx.handlers.ConfigProvider
import app.events.EventDao
import app.enrich.DebugEventController
import app.enrich.EventProcessor
import app.enrich.EventSource
import events.EventEntity
import arrow.core.None
import arrow.core.Tuple4 as Quad
import arrow.core.Some
import arrow.core.toOption
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import app.logging.Logger
import app.lookalike.LookalikeSource
import app.metrics.rx.ApiMetricsTracker
import app.network.ConnectivityProvider
import app.query2.QueryStates
import app.state.Preference
import state.pairwise
import app.state.sync.LegacyStatePoster
import app.state.sync.StateSynchronisation
import thirdparty.ThirdPartyDataSource
import app.welredor.bridge.TpdUsageStore
import java.util.concurrent.TimeUnit

class StateSyncEngine(
    private val queryStatesSubject: io.reactivex.subjects.BehaviorSubject<Pair<String, QueryStates>>,
    private val sessionIdProvider: EventSource,
    private val scriptProvider: ScriptFetcher,
    private val configProvider: ConfigProvider,
    private val stateSynchroniser: LegacyStatePoster,
    private val legacyStateSynchroniser: StateSynchronisation,
    private val eventProcessor: EventProcessor,
    private val segmentEventProcessor: DebugEventController,
    private val lookalikeProvider: LookalikeSource,
    private val thirdPartyDataProcessor: ThirdPartyDataSource,
    private val thirdPartyDataEventProcessor: TpdUsageStore,
    private val eventDao: EventDao,
    private val aliasPublisher: AliasPublisher,
    private val queryStateRepository: Preference<Pair<String, QueryStates>>,
    private val externalStateRepository: Preference<Pair<String, String>>,
    private val networkConnectivityProvider: ConnectivityProvider,
    private val metricTracker: ApiMetricsTracker,
    private val logger: Logger,
    private val engineScheduler: Scheduler,
    private val engine: ScriptEngine
) : ScriptTask {

    /**
     * hide() keeps callers of scriptStream from pushing values into the subject.
     */
    private val queryStatesObservable: Observable<Pair<String, QueryStates>> =
        queryStatesSubject.hide()

    /**
     * Falls back to empty query states when nothing is stored or the stored pair belongs to
     * another user, so one user's states are never reused for another.
     */
    private fun findCurrentQueryState(currentUserId: String): QueryStates {
        val queryState = queryStateRepository.get().toOption()
            .filter { (userId, _) -> userId == currentUserId }
            .map { (_, queryState) -> queryState }

        return when (queryState) {
            None -> QueryStates.create(emptyMap())
            is Some -> queryState.value
        }
    }

    /**
     * The third element is always an empty list here.
     */
    private fun getEventsAndQueryStates(currentUserId: String): Single<Triple<QueryStates, List<EventEntity>, List<Long>>> =
        Single.fromCallable { findCurrentQueryState(currentUserId) }
            .flatMap { queryStates ->
                eventDao
                    .getEventEntries(currentUserId)
                    .map { events ->
                        Triple(queryStates, events, emptyList<Long>())
                    }
            }


    /**
     * Returns "{}", an empty JSON object, when no external state is stored for this user or it was
     * stored for another user.
     */
    private fun getUserScript(currentUserId: String): String {
            val externalState = externalStateRepository.get().toOption()
                .filter { (userId, _) -> userId == currentUserId }
            return when (externalState) {
                None -> "{}"
                is Some -> externalState.value.second
            }
    }

    /**
     * The seed is emitted first so that distinctUntilChanged drops a first combined value equal to
     * the data the lifecycle already holds. skip(1) then drops the seed itself, so updateData runs
     * only for real changes.
     */
    private fun startStateSync(
        lifecycle: SyncLifecycle,
        flushable: Flushable,
        segments: Map<String, List<String>>,
        tags: LookalikeData,
        queryStates: Pair<String, Set<String>>
    ): Completable =
        Observables.b(
            thirdPartyDataProcessor.thirdPartyData(),
            lookalikeProvider.observeLookalikes(),
            segmentEventProcessor.observeTags()
        )
            .startWith(Triple(segments, tags, queryStates))
            .distinctUntilChanged()
            .skip(1)
            .observeOn(flushable.flush())
            .doOnNext { data ->
                lifecycle.updateData(data.third.first, data.first, data.second, data.third.second)
            }
            .ignoreElements()

    /**
     * Each identity update is paired with the one before it, and the flag is true when the user id
     * changed between them. switchMap drops work still running for the older update.
     */
    private fun handleIdentity(
        lifecycle: SyncLifecycle,
        flushable: Flushable
    ): Completable =
        sessionIdProvider.getUpdates()
            .pairwise()
            .map { (previous, current) ->
                current to (current.userId != previous.userId)
            }
            .switchMap(StateSyncFunction(this, flushable, lifecycle))
            .ignoreElements()

    /**
     * Republishes script updates to scriptStream subscribers, observed on the io scheduler.
     */
    private fun handleQueryState(scriptProvider: ScriptProvider): Completable =
        scriptProvider
            .scriptUpdates()
            .observeOn(Schedulers.io())
            .doOnNext { queryStatesSubject.onNext(it) }
            .ignoreElements()

    override fun scriptStream(): Observable<Pair<String, QueryStates>> =
        queryStatesObservable

    /**
     * The first script text is skipped, so only later script changes rerun the state update.
     */
    private fun handleScriptState(
        lifecycle: SyncLifecycle,
        flushable: Flushable
    ): Completable =
        scriptProvider
            .scriptText()
            .skip(1)
            .switchMapSingle(HandleScriptFunction(this))
            .observeOn(flushable.flush())
            .doOnNext { (currentUserId, state, events, segments, tags, isOnline) ->
                metricTracker.trackWithFallback(
                    UpdateStateAction(
                        lifecycle,
                        currentUserId,
                        events,
                        this@StateSyncEngine,
                        state,
                        segments,
                        tags
                    ),
                    UpdateStateMetric
                )

                // Online status is reported with every state update, and the tracker is flushed
                // after both.
                metricTracker.setListener(
                    Metric.onlineStatus(isOnline)
                )

                metricTracker.flush()
            }
            .ignoreElements()

    private fun createStateTransformer(): ObservableTransformer<ScriptEngine, Quad<ScriptEngine, Map<String, List<String>>, LookalikeData, Pair<String, Set<String>>>> =
        ObservableTransformer { upstream ->
            upstream.flatMapSingle(EngineLoader(this))
        }

    /**
     * Persists each update before its size is reported, so the metric reflects the value just
     * written.
     */
    private fun serializeQueryState(scriptProvider: ScriptProvider): Completable =
        scriptProvider
            .scriptUpdates()
            .observeOn(Schedulers.io())
            .doOnNext {
                queryStateRepository.set(it)
                reportQueryStateMetric()
            }
            .ignoreElements()

    /**
     * Reports the length of the stored key, or 0 when there is none.
     */
    private fun reportQueryStateMetric() {
        metricTracker.setListener(
            Metric.stateSize(
                queryStateRepository.getKey()?.length ?: 0
            )
        )
    }

    /**
     * Sync starts one second after subscription, with the subscription made on the io scheduler.
     */
    override fun run(): Completable = Observable
        .timer(1, TimeUnit.SECONDS)
        .flatMapCompletable(IntervalSyncTrigger(this))
        .subscribeOn(Schedulers.io())

    companion object
}
