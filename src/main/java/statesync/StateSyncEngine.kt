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

/**
 * In eventResponseHandler, switchMap drops a sync still in flight when a newer pair arrives, and
 * every engine call it makes runs on the engine scheduler.
 */
class StateSyncEngine internal constructor(
    private val networkConnectivityProvider: ConnectivityProvider,
    private val eventDao: EventDao,
    private val queryStateRepository: QueryStateRepository,
    private val segmentEventProcessor: SegmentEventProcessor,
    private val logger: Logger,
    private val apiMetricsTracker: ApiMetricsTracker,
    private val lookalikeProvider: LookalikeProvider,
    private val thirdPartyDataProcessor: ThirdPartyDataProcessor,
    private val sessionIdProvider: SessionIdProvider,
    private val getUserScriptBridge: (String) -> UserScriptBridge
) {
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
                                thirdPartyDataProcessor.thirdPartyDataObservable().firstOrError(),
                                lookalikeProvider.lookalikeData().firstOrError(),
                                networkConnectivityProvider.networkStatus().firstOrError().map { it != ConnectivityProvider.Status.NOT_CONNECTED }
                        ) { thirdPartyData, lookalikeData, isOnline ->
                            Quintuple(pair.first, pair.second, thirdPartyData, lookalikeData, isOnline)
                        }
                        .toObservable()
                        .distinctUntilChanged()
                        .observeOn(engineScheduler.scheduler())
                        .doOnNext { (sessionEvent, isConnected, thirdPartyData, lookalikeData, isOnline) ->
                            if (isConnected) {
                                logger.log { "StateSyncManager - update user" }
                                // Stored segments for this user are cleared before the engine gets
                                // the user with an empty segment set, so neither side keeps
                                // segments from before.
                                segmentEventProcessor.updateSegments(sessionEvent.userId, Segments.none())
                                // The user goes in with an empty JSON object and no segments,
                                // alongside the current third party data and lookalikes.
                                apiMetricsTracker.trackWithFallback({ engine.updateUser(sessionEvent.userId, sessionEvent.sessionId, "{}", thirdPartyData, emptySet(), lookalikeData) }, Metric::updateState)
                                apiMetricsTracker.flush()
                                apiMetricsTracker.setListener(Metric.onlineStatus(isOnline))
                            } else {
                                // When the incoming flag is false, only the session changes; user
                                // data and segments stay as they are.
                                logger.log { "StateSyncManager - update session" }
                                engine.updateSession(sessionEvent.userId, sessionEvent.sessionId)
                            }
                        }
            }

    // Gathers the current user with their events, third party data, lookalikes and connectivity for a script
    fun stateSyncTransformer(): (String) -> Single<Sextuple<String, SessionEvent, List<Event>, Map<String, List<String>>, LookalikeData, Boolean>> =
            { script ->
                Singles
                        .zip(
                                sessionIdProvider.sessionEventObservable().firstOrError().flatMap { fetchEvents(it) },
                                thirdPartyDataProcessor.thirdPartyDataObservable().firstOrError(),
                                lookalikeProvider.lookalikeData().firstOrError(),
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
                        apiMetricsTracker.trackWithFallback(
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

        fun getQueryState(userId: String): QueryStates? {
            // The repository holds a single user id with its query states; a stored pair for
            // another user, or nothing stored, gives null.
            return queryStateRepository.get()?.let {
                if (it.first == userId) {
                    it.second
                } else null
            }
        }

        // Order matters here: the script goes in first, then events and query states, and
        // updateAll comes last once segments are known.
        engine.updateScript(script)

        engine.updateEvents(events)

        // If this user has no stored query states, the engine starts from an empty map instead.
        engine.updateQueryStates(getQueryState(sessionEvent.userId) ?: QueryStates.create(emptyMap()))

        // blockingFirst holds the calling thread until segmentsObservable emits, so if it never
        // emits this update never finishes.
        val getEventsResponse = segmentEventProcessor.segmentsObservable().blockingFirst()

        // Segments stored for a different user are dropped and an empty set is passed instead, so
        // one user's segments never reach another user's state.
        val segmentResultSubset = getEventsResponse
                .let { pair ->
                    if (pair.first == sessionEvent.userId) {
                        pair.second
                    } else null
                } ?: emptySet()

        // getUserScriptBridge is called on every run, so each update gets a bridge for this run's
        // user id.
        engine.updateAll(sessionEvent.userId, sessionEvent.sessionId, thirdPartyData, segmentResultSubset, lookalikeData, getUserScriptBridge(sessionEvent.userId))
    }
}
