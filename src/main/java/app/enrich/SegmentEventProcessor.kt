/*
 * Keeps one user's current set of integer segment ids, turns changes in query state into segment
 * entry and exit events, stores those events and publishes the set. `performAction` pairs each
 * script emission with the latest session and cache limit and keeps only those whose user matches
 * the session. It then diffs the query state against the held set through `createEvents`. The
 * resulting events go through `addListener`, which updates the shared `currentUserId`/`segments`
 * state and the relay, and are then inserted into `eventDao`. `putValue` sets the state directly
 * from a query state without producing events.
 */
package app.enrich

import Zf.y0
import app.query2.QueryStates
import app.rx.handlers.ConfigProvider
import arrow.core.none
import arrow.core.some
import arrow.core.toOption
import clientcontext.ClientContext
import com.welredor.android.engine.model.segmentIds
import app.events.EventDao
import events.EventEntity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.logging.Logger
import statesync.ScriptSource
import tg.i
import java.util.Date

internal class SegmentEventProcessor(
    private val eventDao: EventDao,
    private val sessionIdProvider: EventSource,
    private val clientContextProvider: ClientContext,
    private val configProvider: ConfigProvider,
    private val logger: Logger
) : DebugEventController {

    /**
     * User whose segments are held in `segments`; a different user makes `addListener` start from
     * an empty set.
     */
    private var currentUserId: String? = null

    private var segments = emptySet<Int>()

    /**
     * A BehaviorSubject replays the latest user/segments pair to each new subscriber of
     * `observeTags`.
     */
    private val segmentStateRelay = BehaviorSubject.create<Pair<String, Set<String>>>()

    @Synchronized
    override fun putValue(userId: String, queryState: QueryStates) {
        logger.d { "SegmentEventProcessor::initialiseWithUser($userId)" }
        // Replaces the whole set; ids that are not numeric are dropped, so ["3","x"] becomes {3}.
        setSegmentState(userId, segmentIds(queryState).mapNotNull(String::toIntOrNull).toSet())
    }

    @Synchronized
    override fun addListener(userId: String, events: Sequence<EventEntity>) {
        logger.d { "SegmentEventProcessor::processEvents($userId) - ${events.toList().size}" }
        // Same user with no events means the state cannot change, so nothing is re-emitted.
        if (userId == currentUserId && events.count() == 0) return

        // Sorting by time lets a later event for a segment override an earlier one: entry 5 then
        // exit 5 leaves 5 out.
        val segmentEvents = events
            .sortedBy { it.time }
            .mapNotNull {
                when (it.name) {
                    "SegmentEntry" -> it.toSegmentEntry(true)
                    "SegmentExit" -> it.toSegmentEntry(false)
                    else -> null
                }
            }

        logger.d { "SegmentEventProcessor::processEvents - entries: ${segmentEvents.filter { it.second }.map { it.first }.i()}" }
        logger.d { "SegmentEventProcessor::processEvents - exits: ${segmentEvents.filterNot { it.second }.map { it.first }.i()}" }

        // Events for a new user are applied to an empty set rather than merged into another user's
        // segments.
        val baseSet = if (userId == currentUserId) segments else emptySet()
        setSegmentState(userId, baseSet.applySegmentChanges(segmentEvents))
    }

    override fun observeTags(): Observable<Pair<String, Set<String>>> =
        segmentStateRelay
            .hide()

    /**
     * `withLatestFrom` drops script emissions until both the session and configuration sources
     * have emitted once.
     */
    override fun performAction(queryStateProvider: ScriptSource): Completable = queryStateProvider
        .scriptStream
        .withLatestFrom(
            sessionIdProvider
                .getUpdates(),
            configProvider
                .configuration()
                .map { it.eventsCacheSizeLimit }
        ) { queryStates, session, maxEvents ->
            Triple(session, queryStates, maxEvents)
        }
        .filter {
            // `first` is the session and `second` is the script's pair, whose first element must
            // equal the session's user id.
            it.first.userId == it.second.first
        }
        .map { (session, queryStates, maxEvents) -> Triple(session, queryStates.second, maxEvents) }
        .subscribeOn(Schedulers.io())
        .timestamp()
        .doOnNext { timed ->

            val events = timed.value().second.createEvents(timed.time())
            val maxEvents = timed.value().third

            // Updating the in-memory state from these events comes before storage, so the next
            // diff starts from the new set.
            addListener(timed.value().first.userId, events)
            val list = events.toList()
            // The DAO is not called when the diff produced no events.
            if (list.isNotEmpty()) eventDao.insertEvents(maxEvents, *list.toTypedArray())
        }
        .ignoreElements()

    private fun QueryStates.createEvents(time: Long): Sequence<EventEntity> {
        val date = Date(time)

        logger.d { "SegmentEventProcessor::queryState $this" }
        val queryStateIds = segmentIds(this).mapNotNull(String::toIntOrNull)
        logger.d { "SegmentEventProcessor::mapQueryStatesToSet: $queryStateIds" }

        // Only held segments whose id appears as a key in `states` can exit. With segments
        // {1,2,3}, keys "1","2" and ids [2,4], current is [1,2].
        val currentSegments = segments.filter { states.containsKey(it.toString()) }
        // Continuing the example, the entries are {4} and the exits are {1}; 3 produces neither.
        val newEntries = queryStateIds
            .toMutableSet()
            .apply { removeAll(currentSegments) }
            .asSequence()
            .map { "SegmentEntry" to it }

        val newExits = currentSegments
            .toMutableSet()
            .apply { removeAll(queryStateIds) }
            .asSequence()
            .map { "SegmentExit" to it }

        logger.d { "SegmentEventProcessor::mapToEventEntities - current segments: ${currentSegments}" }
        logger.d { "SegmentEventProcessor::mapToEventEntities - new entries: ${newEntries.map { it.second }.i()}" }
        logger.d { "SegmentEventProcessor::mapToEventEntities - new exits: ${newExits.map { it.second }.i()}" }
        // Every event shares one timestamp, has a null user id, stores the Int id under
        // "segment_number" and starts as "UNPUBLISHED".
        return sequenceOf(newExits, newEntries)
            .flatMap { events ->
                events
                    .map { (name, segmentNumber) ->
                        EventEntity(
                            userId = null,
                            name = name,
                            time = date,
                            visitId = null,
                            sessionId = clientContextProvider.viewId(),
                            segments = queryStateIds.y0().map { it.toString() },
                            properties = mapOf(
                                "segment_number" to segmentNumber,
                                "client" to clientContextProvider.clientInfo
                            ),
                            status = "UNPUBLISHED"
                        )
                    }
            }
    }

    /**
     * Records the user, replaces the set, then emits it with its ids as strings.
     */
    private fun setSegmentState(userId: String, segments: Set<Int>) {
        currentUserId = userId

        logger.d { "SegmentEventProcessor::setSegmentState($userId) - old size: ${this.segments.size}, new size: ${segments.size}" }
        logger.d { "SegmentEventProcessor::setSegmentState - old segments: ${this.segments}" }
        logger.d { "SegmentEventProcessor::setSegmentState - new segments: $segments" }

        this.segments = segments

        segmentStateRelay
            .onNext(userId to segments.map { it.toString() }.toSet())
    }

    private fun Set<Int>.applySegmentChanges(deltas: Sequence<Pair<Int, Boolean>>): Set<Int> =
        this
            .toMutableSet()
            .apply {
                // Deltas are applied in sequence order; a repeated entry or an exit for an absent
                // id leaves the set unchanged.
                deltas.forEach {
                    val (id, entry) = it
                    if (entry) this.add(id)
                    else this.remove(id)
                }
            }
            .toSet()

    // segment_number may be stored as a Double or an Int
    private fun EventEntity.toSegmentEntry(entry: Boolean): Pair<Int, Boolean>? =
        properties["segment_number"]
            .toOption()
            .flatMap {
                // A Double is truncated to Int, so 7.0 becomes 7; a missing key or any other type
                // yields null, and `addListener` then skips the event.
                when (it) {
                    is Double -> it.toInt().some()
                    is Int -> it.some()
                    else -> none()
                }
            }
            .map { it to entry }
            .orNull()

    companion object
}
