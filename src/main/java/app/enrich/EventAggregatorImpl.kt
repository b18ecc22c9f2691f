/*
 * Merges batches of unprocessed events from the DAO with events passed to addEvent into one
 * stream, and reports each emitted batch to the debug backend.
 */
package app.enrich

import app.events.EventDao
import app.debug.DebugBackend
import app.debug.EventTracked
import events.EventEntity
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Default implementation for aggregating events from the Event Dao
 */
internal class EventAggregatorImpl(
    private val eventDao: EventDao,
    private val debugActionRecorder: DebugBackend,
    private val coroutineScope: CoroutineScope
) : EventAggregator {

    private val eventsSubject = PublishSubject.create<List<EventEntity>>()
    /**
     * The DAO is read only after its unprocessed flag has stayed unchanged for 500 ms and is true.
     */
    private val events: Observable<List<EventEntity>> =
        eventDao.observeHasUnprocessedEvents()
            .debounce(500, TimeUnit.MILLISECONDS, Schedulers.computation())
            .filter { it }
            .map { eventDao.getUnprocessedEvents() }
            .toObservable()
            .mergeWith(eventsSubject)
            .doOnNext {
                // Tracking is launched on the scope and not awaited, so the batch passes
                // downstream at once.
                coroutineScope.launch {
                    debugActionRecorder.trackEvents(it.map { event -> EventTracked.create(event) })
                }
            }

    override fun addEvent(eventEntity: EventEntity) {
        // PublishSubject keeps no history, so events added before anyone subscribes are lost.
        eventsSubject.onNext(listOf(eventEntity))
    }

    override fun getEvents(): Observable<List<EventEntity>> = events
}
