/*
 * Drives a rule engine for one user at a time. A script is parsed into an Engine; then user setup,
 * events and environment updates run against the current UserState. Each operation's result
 * replaces that state and pushes its storage form to a subject. The public methods that change
 * state synchronize on the instance, so engine, userState and the cached inputs change under one
 * lock. Observers receive (userId, QueryStates) pairs only while a user id is published, and the
 * cohort stream is derived from those pairs.
 */
package app.query

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.none
import arrow.core.some

import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.cohorts
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import app.bounds.CRDTState

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import app.logging.Logger

import app.errorreporting.ErrorReporter

import resolver.ObjectAccessor
import resolver.ValueResolver

import runtime.Engine
import runtime.EngineCache
import runtime.EngineEnvironment
import runtime.EngineScript
import app.query2.QueryStates
import app.query2.UserState

import statesync.ScriptMemoryException
import statesync.ScriptProvider
import scripting.ScriptingEngine

internal class QueryManager constructor(
    moshi: Moshi,
    override val engineScheduler: Scheduler,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    scriptProvider: ScriptProvider?
) : ScriptingEngine {

    /**
     * Null until setScript succeeds and again after close; every engine-backed method checks it
     * and throws IllegalStateException when it is absent.
     */
    private var engine: Engine<Any>? = null
    /**
     * Last environment inputs; updateData compares against these so that a call with unchanged
     * data skips the engine.
     */
    private var thirdPartyData: Map<String, List<String>>? = null
    private var lookalikeData: LookalikeData? = null
    /**
     * After initializeUser this holds the caller's segments merged with the engine's own, so it
     * may differ from a later caller set, and updateData then treats that set as a change.
     */
    private var segments: Set<String>? = null
    /**
     * Saved QueryStates from which updateScript rebuilds the user state; updateScript throws while
     * this is null.
     */
    private var internalState: QueryStates? = null
    /**
     * Current engine user state, replaced after each operation by the state carried in its result.
     */
    private var userState: UserState? = null

    private val eventsAdapter: JsonAdapter<List<Event>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Event::class.java))
    private val thirdPartyAdapter: JsonAdapter<Map<String, Map<String, Any>>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java)
    private val environmentAdapter: JsonAdapter<Environment> = moshi.adapter(Environment::class.java)

    /**
     * Holds none() while a user is being initialised, so queryStatesObservable emits nothing
     * during the switch.
     */
    private val userIdSubject = BehaviorSubject.createDefault<Option<String>>(none())
    /**
     * Starts with empty QueryStates; each handled result pushes the user's storage state here.
     */
    private val queryStatesSubject = BehaviorSubject.createDefault(QueryStates.create(emptyMap()))

    /**
     * switchMap drops the previous user's stream when the id changes. None emits nothing. Some
     * pairs each query state with the id, starting with the subject's latest value, and suppresses
     * repeated equal pairs.
     */
    override val queryStatesObservable: Observable<Pair<String, QueryStates>> = userIdSubject
        .switchMap { maybeUserId ->
            when (maybeUserId) {
                is None -> Observable.empty<Pair<String, QueryStates>>()
                is Some -> {
                    val userId = maybeUserId.t
                    queryStatesSubject.map { userId to it }.distinctUntilChanged()
                }
            }
        }

    /**
     * Lets the engine read plain Maps, Lists, Numbers, Booleans and Strings; each method returns
     * null when the value has another shape.
     */
    private val valueResolver = object : ValueResolver<Any> {
        override fun listSize(p: Any): Int? = (p as? List<*>)?.size
        override fun valueAt(p: Any, path: List<String>): Any? {
            // Walks the path through nested maps. For example, path [a, b] on {a: {b: 3}} yields
            // 3, while a missing key or a non-map step yields null; an empty path returns the map
            // itself.
            return (p as? Map<String, *>)?.let { initial ->
                path.fold(initial as Any?) { value, key -> (value as? Map<String, *>)?.get(key) }
            }
        }

        override fun asDouble(p: Any): Double? {
            // Booleans count as numbers, so true becomes 1.0 and false becomes 0.0.
            return (p as? Number)?.toDouble() ?: (p as? Boolean)?.let { if (it) 1.0 else 0.0 }
        }

        override fun listElement(p: Any, i: Int): Any? = (p as? List<*>)?.getOrNull(i)

        override fun asTime(p: Any): Long? {
            // Numbers are truncated to a long as they stand (1.9 becomes 1); strings go through
            // DateAdapter and yield that Date's time, or null when it returns null.
            return (p as? Number)?.toLong() ?: (p as? String)?.let { DateAdapter.fromDateString(it)?.time }
        }

        override fun asString(p: Any): String? = p as? String

        // Any non-zero number counts as true, so 0.5 gives true and 0 gives false.
        override fun asBoolean(p: Any): Boolean? = (p as? Boolean) ?: (p as? Number)?.let { it.toDouble() != 0.0 }

        // Only maps get an accessor, and its valueAt uses the same nested-map walk as above.
        override fun accessor(p: Any): ObjectAccessor<Any>? {
            return (p as? Map<String, *>)?.let {
                object : ObjectAccessor<Any> {
                    override fun rawValueAt(path: List<String>): Any {
                        TODO("Should not be implemented")
                    }

                    override fun valueAt(path: List<String>): Any? {
                        return path.fold(it as Any?) { value, key -> (value as? Map<String, *>)?.get(key) }
                    }
                }
            }
        }
    }

    // Event cache
    private var cachedEvents = listOf<Event>()

    /**
     * Decoded copy of the latest external-state JSON returned by the engine.
     */
    private var externalStateMap: Map<String, CRDTState> = emptyMap()

    @Synchronized
    override fun calculateDelta(queryState: QueryStates, lastSentState: QueryStates): String {
        logger.debug { "JAVASCRIPT: calculateDelta($queryState, $lastSentState)" }
        // An OutOfMemoryError from the engine is rethrown as ScriptMemoryException. A null engine
        // makes the ?. call yield null, and the elvis then throws.
        return try {
            engine?.calculateDelta(queryState, lastSentState)
        } catch (e: OutOfMemoryError) {
            throw ScriptMemoryException(e)
        } ?: throw IllegalStateException("Engine not initialised.")
    }

    /**
     * Maps each (userId, QueryStates) pair to that user's cohorts, so it emits only while a user
     * id is published.
     */
    override fun cohortsObservable(): Observable<Pair<String, List<String>>> =
        queryStatesObservable.map { (userId, queryStates) -> userId to queryStates.cohorts() }

    override fun close() {
        synchronized(this) {
            // Only the engine is dropped; user state and cached data stay, but engine-backed calls
            // throw until setScript runs again.
            engine = null
        }
    }

    @Synchronized
    override fun updateExternalState(externalState: String, active: Boolean, userId: String, deviceId: String): String {
        logger.debug { "JAVASCRIPT: updateExternalState($externalState)" }

        // Fails before touching any state when no script is loaded.
        val engine = engine ?: throw IllegalStateException("Engine not initialised.")
        val userState = userState
        val engineResult: String

        if (userState != null) {
            // The engine returns both a result and the new external state as JSON; handleResult
            // stores the result's user state before anything else runs.
            val (result, state) = engine.updateExternalState(userState, externalState)
            handleResult("updateExternalState", result)

            // The empty environment update runs against the user state that handleResult has just
            // stored.
            if (active) {
                runOperation("updateEnvironment (externalState)") { e, us ->
                    e.updateEnvironment(us, EngineEnvironment())
                }
            }

            // A malformed state string throws here, after the engine's user state has already been
            // replaced.
            this@QueryManager.externalStateMap = Json.decodeFromString<Map<String, CRDTState>>(state)
            engineResult = state
        } else {
            errorReporter.report("QueryManager is null when attempting to updateExternalState", IllegalStateException("QueryManager is not initialised"))
            // Without a user state nothing reaches the engine, and an empty JSON object is
            // returned.
            engineResult = "{}"
        }
        return engineResult
    }

    @Synchronized
    override fun setScript(script: String) {
        // Malformed JSON throws before assignment, leaving any previous engine in place.
        val scriptModel = Json.decodeFromString<EngineScript>(script)

        engine = Engine.create(scriptModel, valueResolver)
    }

    override fun setCachedEvents(cachedEvents: List<Event>) {
        synchronized(this) {
            this.cachedEvents = cachedEvents
        }
    }

    @Synchronized
    override fun updateUser(
        userId: String,
        sessionId: String,
        externalQueryState: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        logger.debug { "JAVASCRIPT: updateUser(userId = $userId, sessionId = $sessionId, segments = $segments)" }

        val engine = engine ?: throw IllegalStateException("Engine not initialized")

        // Order matters: cached events are cleared so init starts from none, the internal state is
        // emptied, and the external state is applied before the user is initialised.
        setCachedEvents(listOf())
        setInternalState(QueryStates.create(emptyMap()))
        updateExternalState(externalQueryState, false)

        initializeUser(engine, userId, sessionId, thirdParty, segments, lookalike)

        logger.debug { "JAVASCRIPT: updateUser($sessionId) end" }
    }

    /**
     * Initializes the engine with the user information
     */
    private fun initializeUser(
        engine: Engine<Any>,
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        // Publishing none() detaches observers from the old user, and the empty state keeps the
        // previous user's data from pairing with the new id.
        userIdSubject.onNext(none())
        queryStatesSubject.onNext(QueryStates.create(emptyMap()))

        runOperation("init") { _, us ->
            engine.init(us, sessionId, cachedEvents)
        }

        thirdPartyData = thirdParty
        lookalikeData = lookalike
        // The stored set includes the engine's own segments, but the environment below is built
        // from the caller's segments only.
        this.segments = segments.union(this.engine?.segments().orEmpty())

        runOperation("updateEnvironment (init)") { e, us ->
            e.updateEnvironment(us, buildEnvironment(thirdParty, lookalike, segments))
        }

        // Publishing the id last means observers first see the state produced by init and the
        // environment update.
        userIdSubject.onNext(userId.some())
    }

    override fun setInternalState(internal: QueryStates) {
        synchronized(this) {
            internalState = internal
        }
    }

    @Synchronized
    override fun updateSession(userId: String, sessionId: String) {
        // Calls for any other user, or made while no user is published, are ignored.
        if (isCurrentUser(userId)) {
            logger.debug { "JAVASCRIPT: updateSession" }

            runOperation("updateSession") { e, us ->
                e.updateEnvironment(us, EngineEnvironment(sessionId = sessionId))
            }
        }
    }

    @Synchronized
    override fun updateScript(
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
        externalStateMap: String
    ) {
        logger.debug { "JAVASCRIPT: updateScript(userId = $userId, sessionId = $sessionId)" }

        // Decoded before the null checks, so malformed JSON fails first.
        val externalState = Json.decodeFromString<Map<String, CRDTState>>(externalStateMap)

        val engine = engine ?: throw IllegalStateException("Engine not initialized")
        // Set through setInternalState; updateUser resets it to empty QueryStates.
        val internalState = internalState ?: throw IllegalStateException("Internal state is null")

        /**
         * Reinitialize the user state from the saved values
         */
        userState = UserState.create(
            internalState,
            externalState,
            EngineCache.create { System.currentTimeMillis() })

        // Unlike updateUser, this keeps the cached events and the internal state, so init replays
        // cachedEvents on the rebuilt state.
        initializeUser(engine, userId, sessionId, thirdParty, segments, lookalike)

        logger.debug { "JAVASCRIPT: updateScript($sessionId) end" }
    }

    override fun processEvents(events: List<Event>) {
        synchronized(this) {
            logger.debug { "JAVASCRIPT: processEvents(${events.size})" }

            // Events go straight to the engine and are not added to cachedEvents.
            runOperation("processEvents") { e, us ->
                e.processEvents(us, events)
            }
        }
    }

    override fun updateData(userId: String, thirdParty: Map<String, List<String>>, lookalike: LookalikeData, segments: Set<String>) {
        synchronized(this) {
            if (isCurrentUser(userId)) {
                // The engine is updated only when an input differs by equals; equal maps, sets and
                // lookalike data skip the work.
                if (thirdParty != thirdPartyData ||
                    lookalike != lookalikeData ||
                    segments != this.segments
                ) {
                    thirdPartyData = thirdParty
                    lookalikeData = lookalike
                    // Unlike initializeUser, this stores the caller's segments without the
                    // engine's own.
                    this.segments = segments

                    logger.debug { "JAVASCRIPT: updateData(userId = $userId, segments = $segments" }

                    runOperation("updateData") { e, us ->
                        e.updateEnvironment(
                            us,
                            buildEnvironment(thirdParty, lookalike, segments)
                        )
                    }
                }
            }
        }
    }

    private fun buildEnvironment(thirdParty: Map<String, List<String>>, lookalike: LookalikeData, segments: Set<String>): EngineEnvironment {
        return EngineEnvironment(
            thirdPartyModels = buildThirdPartyMap(
                thirdParty,
                segments
            ),
            lookalikeModels = buildLookalikeMap(lookalike)
        )
    }

    private fun buildThirdPartyMap(
        thirdParty: Map<String, List<String>>,
        segments: Set<String>
    ): Map<String, Map<String, Boolean>> {
        // Each list becomes a map from value to true, and first-party segments go under "1p". For
        // example, {"x": ["a"]} with segments {s} gives {"x": {"a": true}, "1p": {"s": true}}. A
        // caller key "1p" is overwritten.
        return thirdParty.mapValues { it.value.associateBy({ it }, { true }) }
            .toMutableMap()
            .apply { put("1p", segments.associateBy({ it }, { true })) }
    }

    /**
     * Each model id maps to {"1p": weights}; with duplicate ids the last model wins, because
     * associate keeps the last pair.
     */
    private fun buildLookalikeMap(lookalike: LookalikeData): Map<String, Map<String, Map<String, Double>>> = lookalike.models
        .map { model -> model.id to mapOf("1p" to model.weights) }
        .associate { it }

    /**
     * Shared path for engine work: it requires both engine and userState, runs op, then passes the
     * result to handleResult. Every caller holds the instance lock.
     */
    private fun runOperation(operation: String, op: (Engine<Any>, UserState) -> Engine.NF) {
        val engine = engine ?: throw IllegalStateException("Query manager is null")
        val userState = userState ?: throw IllegalStateException("User state is null")
        val queryState = op(engine, userState)

        logger.debug { "Operation: $operation" }
        logger.debug { "result: ${queryState.toString()}" }

        handleResult(operation, queryState)
    }

    private fun handleResult(operation: String, queryState: Engine.NF) {
        // The state is taken from the result even when it carries errors, so a failed operation
        // still advances userState.
        userState = queryState.userState

        queryState.errors.forEach {
            logger.error { "Got error ($operation): $it" }
        }

        if (queryState.errors.isNotEmpty()) {
            // All errors from one operation go out as a single newline-joined report.
            errorReporter.report(queryState.errors.joinToString("\n"))
        }
        // Emitted for every result; distinctUntilChanged downstream drops it when it equals the
        // last pair.
        queryStatesSubject.onNext(queryState.userState.toStorageState())
    }

    private fun isCurrentUser(userId: String): Boolean {
        // Compares against the published id; none() yields null and never matches.
        return userIdSubject.value?.orNull() == userId
    }
}
