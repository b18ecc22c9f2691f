/*
 * Keeps one script engine fed with the current user's state and restarts that work whenever stored
 * query states or scripts change. run waits one second and passes the tick to IntervalSyncTrigger,
 * and syncComplete has the shape for such a tick. syncComplete turns each incoming item into a
 * loaded engine through EngineLoader, then runs a set of long-lived sub-streams against it until
 * they end, after which the engine and its scheduler are shut down. Query-state updates go two
 * ways: into queryStatesSubject, which scriptStream exposes, and into queryStateRepository. Every
 * per-user lookup compares the stored user id with the current one and falls back to an empty
 * default when they differ.
 */
package statesync

import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.metrics.Metric
import events.EventMapper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import app.logging.Logger
import app.metrics.rx.ApiMetricsTracker
import app.network.ConnectivityProvider
import app.query2.QueryStates
import segments.Segments
import app.enrich.SessionEvent
import util.Quintuple
import util.Sextuple
import com.welredor.android.engine.model.segments
import app.state.RxHelpers
import io.reactivex.CompletableSource
import java.util.concurrent.TimeUnit
import arrow.core.getOrElse
import arrow.core.toOption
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
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import app.lookalike.LookalikeSource
import app.state.Preference
import state.pairwise
import app.state.sync.LegacyStatePoster
import app.state.sync.StateSynchronisation
import thirdparty.ThirdPartyDataSource
import app.welredor.bridge.TpdUsageStore

/**
 * In eventResponseHandler, switchMap drops a sync still in flight when a newer pair arrives, and
 * every engine call it makes runs on the engine scheduler.
 *
 * Runs the whole sync for one engine: stored query states feed the synchroniser, and every bridge
 * and processor below is started for the engine it produces.
 */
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
    // Runs the state sync for every user and session update
    fun eventResponseHandler(engine: ScriptEngine, engineScheduler: EngineScheduler): ObservableTransformer<Pair<SessionEvent, Boolean>, Quintuple<SessionEvent, Boolean, Map<String, List<String>>, LookalikeData, Boolean>> =
            ObservableTransformer { observable ->
                observable
                        .switchMap(stateSyncFunction(engine, engineScheduler))
            }

    // Combines the user and session with the latest third party data, lookalikes and connectivity,
    // then either updates the whole user in the engine or only its session
    internal fun stateSyncFunction(engine: ScriptEngine, engineScheduler: EngineScheduler): (Pair<SessionEvent, Boolean>) -> Observable<Quintuple<SessionEvent, Boolean, Map<String, List<String>>, LookalikeData, Boolean>> =
            { pair ->
                Singles
                        .zip(
                                thirdPartyDataProcessor.thirdPartyData().firstOrError(),
                                lookalikeProvider.observeLookalikes().firstOrError(),
                                networkConnectivityProvider.networkStatus().firstOrError().map { it != ConnectivityProvider.Status.NOT_CONNECTED }
                        ) { thirdPartyData, lookalikeData, isOnline ->
                            Quintuple(pair.first, pair.second, thirdPartyData, lookalikeData, isOnline)
                        }
                        .toObservable()
                        .distinctUntilChanged()
                        .observeOn(engineScheduler.scheduler())
                        .doOnNext { (sessionEvent, isConnected, thirdPartyData, lookalikeData, isOnline) ->
                            if (isConnected) {
                                // The Boolean in the incoming pair picks the branch: true loads a
                                // whole user, with segments reset first, and false only moves the
                                // engine to the new session id of the same user.
                                logger.log { "StateSyncManager - update user" }
                                segmentEventProcessor.updateSegments(sessionEvent.userId, Segments.none())
                                // Unlike runFunction, which passes the stored script state from
                                // getUserScript, this call always passes "{}" and an empty segment
                                // set, so the user starts from blank state here.
                                metricTracker.trackWithFallback({ engine.updateUser(sessionEvent.userId, sessionEvent.sessionId, "{}", thirdPartyData, emptySet(), lookalikeData) }, Metric::updateState)
                                // isOnline is true for every status other than NOT_CONNECTED, so
                                // an unknown status is reported as online.
                                metricTracker.flush()
                                metricTracker.setListener(Metric.onlineStatus(isOnline))
                            } else {
                                logger.log { "StateSyncManager - update session" }
                                // Only the session id changes here; third party data and
                                // lookalikes fetched for this pair are not passed on.
                                engine.updateSession(sessionEvent.userId, sessionEvent.sessionId)
                            }
                        }
            }

    // Gathers the current user with their events, third party data, lookalikes and connectivity for a script
    fun stateSyncTransformer(): (String) -> Single<Sextuple<String, SessionEvent, List<Event>, Map<String, List<String>>, LookalikeData, Boolean>> =
            { script ->
                Singles
                        .zip(
                                sessionIdProvider.getUpdates().firstOrError().flatMap { fetchEvents(it) },
                                thirdPartyDataProcessor.thirdPartyData().firstOrError(),
                                lookalikeProvider.observeLookalikes().firstOrError(),
                                networkConnectivityProvider.networkStatus().map { it != ConnectivityProvider.Status.NOT_CONNECTED }.firstOrError()
                        ) { (userIdAndSessionId, events), thirdPartyData, lookalikeData, isOnline ->
                            Sextuple(script, userIdAndSessionId, events, thirdPartyData, lookalikeData, isOnline)
                        }
            }

    // Loads the stored events of the user, maps them to engine events
    // and pairs them with the user and session ids
    internal fun fetchEvents(userIdAndSessionId: SessionEvent): Single<Pair<SessionEvent, List<Event>>> =
            eventDao
                    .eventsForUser(userIdAndSessionId.userId)
                    .map { it.map(EventMapper::toEvent) }
                    .map { Pair(userIdAndSessionId, it) }

    // Runs each script in the engine together with the latest user data, timing the update
    private fun handleScriptFlowable(scripts: Observable<String>, engine: ScriptEngine): Completable =
            scripts
                    .switchMapSingle(stateSyncTransformer())
                    .doOnNext { (script, userIdAndSessionId, events, thirdPartyData, lookalikeData, _) ->
                        metricTracker.trackWithFallback(
                                { runFunction(engine, script, userIdAndSessionId, events, thirdPartyData, lookalikeData) },
                                Metric::updateState
                        )
                    }
                    .ignoreElements()

    // Loads the script, events, stored query states and segments of the user into the engine
    private fun runFunction(engine: ScriptEngine,
                            script: String,
                            sessionEvent: SessionEvent,
                            events: List<Event>,
                            thirdPartyData: Map<String, List<String>>,
                            lookalikeData: LookalikeData) {

        // Returns the stored query states only when the stored pair belongs to userId. Example:
        // stored ("u1", qs) and userId "u2" gives null, and the caller below then uses empty query
        // states.
        fun getQueryState(userId: String): QueryStates? {
            return queryStateRepository.get()?.let {
                if (it.first == userId) {
                    it.second
                } else null
            }
        }

        // The engine receives script, events and query states before updateAll, which is always
        // the last engine call of a run.
        engine.updateScript(script)

        engine.updateEvents(events)

        engine.updateQueryStates(getQueryState(sessionEvent.userId) ?: QueryStates.create(emptyMap()))

        // blockingFirst holds the calling thread until observeTags emits; runFunction runs inside
        // doOnNext, so that stream waits as well.
        val getEventsResponse = segmentEventProcessor.observeTags().blockingFirst()

        // Tags count only if they belong to this run's user. Example: tags for "u1" while syncing
        // "u2" become an empty set.
        val segmentResultSubset = getEventsResponse
                .let { pair ->
                    if (pair.first == sessionEvent.userId) {
                        pair.second
                    } else null
                } ?: emptySet()

        // getUserScript is called on every run, so each update gets the stored script state of this
        // run's user id.
        engine.updateAll(sessionEvent.userId, sessionEvent.sessionId, thirdPartyData, segmentResultSubset, lookalikeData, getUserScript(sessionEvent.userId))
    }


    /**
     * Takes the Long of a timer tick and ignores it. The third merged source emits no items; it
     * only ends with scriptStream or fails with its error. Items from stored states, and the first
     * script stream item taken one second after subscription, are turned into loaded engines by
     * createStateTransformer. Because flatMapCompletable is used, a newer engine does not cancel
     * the streams of an earlier one.
     */
    private val syncComplete: (Long) -> CompletableSource = {
        Observable.merge(
                queryStateRepository.states().distinctUntilChanged(),
                Single.timer(1, TimeUnit.SECONDS)
                        .flatMap { scriptStream().firstOrError() }
                        .toObservable(),
                Single.timer(1, TimeUnit.SECONDS)
                        .flatMapCompletable { scriptStream().ignoreElements() }
                        .toObservable()
        )
                .doOnNext { logger.logCreated(it) }
                .compose(createStateTransformer())
                .doOnNext { state -> logger.logInitialized(state) }
                .flatMapCompletable { (engine, tpd, lookalikes, teqSegments) ->
                    Completable.defer {
                        // Completable.defer builds this list only when subscribeOn subscribes, so
                        // every sub-stream is created on engineScheduler and each new subscription
                        // gets fresh ones.
                        RxHelpers.completeAfterAll(
                                handleQueryState(engine),

                                handleScriptState(engine, engine),

                                handleIdentity(engine, engine),

                                serializeQueryState(engine),

                                stateSynchroniser.postState(engine, engine, engine),

                                segmentEventProcessor.performAction(this@StateSyncEngine),
                                thirdPartyDataEventProcessor.handle(engine, engine, engine),
                                eventProcessor.processEvents { events -> engine.consumeEvents(events) },
                                eventDao.recordUsage(
                                        queryStateRepository.get().toOption()
                                                .map { (id, queryStates) -> Pair(id, queryStates.segments()) }
                                                .getOrElse { Pair("", emptySet()) },
                                        engine
                                ),

                                startStateSync(engine, engine, tpd, lookalikes, teqSegments)
                        )
                    }
                            // close the engine once the sync stops
                            .doFinally {
                                // doFinally runs on completion, error or disposal, and closes the
                                // engine before its scheduler is shut down.
                                engine.close()
                                engineScheduler.shutdown()
                            }
                            .subscribeOn(engineScheduler)
                }
    }


    /**
     * hide stops callers of scriptStream from pushing into the subject; only handleQueryState
     * writes to it. As a BehaviorSubject, it replays the latest pair to each new subscriber.
     */
    private val queryStatesObservable: Observable<Pair<String, QueryStates>> =
        queryStatesSubject.hide()

    /**
     * Same user-id match as the local getQueryState in runFunction, written with Option. A missing
     * entry or one for another user gives empty query states.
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
     * fromCallable reads the repository at subscription, not when the Single is built. The third
     * element is always an empty list.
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
     * Returns the stored external state string for this user, or "{}" when nothing is stored or it
     * belongs to another user. Example: stored ("u1", s) and currentUserId "u2" gives "{}".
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
     * The seed is the data the engine was loaded with. distinctUntilChanged followed by skip(1)
     * drops the seed and any later triple equal to it, so the lifecycle only sees real changes.
     * updateData receives the id and set of the third element around the first two.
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
     * pairwise gives consecutive session updates as (previous, current), and the flag is true when
     * the user id changed. Example: (u1,s1) then (u1,s2) gives false, then (u2,s3) gives true.
     * switchMap drops work for an older pair.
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
     * The parameter hides the scriptProvider field. This and serializeQueryState subscribe to
     * scriptUpdates separately, so each update reaches the subject and the repository through two
     * independent subscriptions on the io scheduler.
     */
    private fun handleQueryState(scriptProvider: ScriptProvider): Completable =
        scriptProvider
            .scriptUpdates()
            .observeOn(Schedulers.io())
            .doOnNext { queryStatesSubject.onNext(it) }
            .ignoreElements()

    /**
     * Read side of queryStatesSubject, which syncComplete also uses for its delayed first item.
     */
    override fun scriptStream(): Observable<Pair<String, QueryStates>> =
        queryStatesObservable

    /**
     * skip(1) ignores the first script text, so only later script texts reach the engine.
     * switchMapSingle drops any unfinished gathering for an older text.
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

                // Sets the online status before flushing, whereas stateSyncFunction flushes first
                // and then sets it.
                metricTracker.setListener(
                    Metric.onlineStatus(isOnline)
                )

                metricTracker.flush()
            }
            .ignoreElements()

    /**
     * flatMapSingle lets several loads run at once, and their results are emitted in the order
     * they finish, not the order the engines arrived.
     */
    private fun createStateTransformer(): ObservableTransformer<ScriptEngine, Quad<ScriptEngine, Map<String, List<String>>, LookalikeData, Pair<String, Set<String>>>> =
        ObservableTransformer { upstream ->
            upstream.flatMapSingle(EngineLoader(this))
        }

    private fun serializeQueryState(scriptProvider: ScriptProvider): Completable =
        scriptProvider
            .scriptUpdates()
            .observeOn(Schedulers.io())
            .doOnNext {
                // Stores each update, replacing whatever pair was there before, even one for
                // another user.
                queryStateRepository.set(it)
                // Runs after set, so the reported size reflects the value just written.
                reportQueryStateMetric()
            }
            .ignoreElements()

    /**
     * Reports the length of getKey(), or 0 when it is null. Example: a 120-character value gives
     * stateSize(120).
     */
    private fun reportQueryStateMetric() {
        metricTracker.setListener(
            Metric.stateSize(
                queryStateRepository.getKey()?.length ?: 0
            )
        )
    }

    /**
     * Observable.timer emits 0L once after one second on the io scheduler, and IntervalSyncTrigger
     * turns that single tick into the Completable returned here.
     */
    override fun run(): Completable = Observable
        .timer(1, TimeUnit.SECONDS)
        .flatMapCompletable(IntervalSyncTrigger(this))
        .subscribeOn(Schedulers.io())

    companion object
}
