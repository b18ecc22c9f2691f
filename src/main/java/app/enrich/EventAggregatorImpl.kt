package app.enrich

import search3.EventDao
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
     * Reloads unprocessed events from the dao when it reports pending ones, merged with events
     * pushed directly through addEvent.
     */
    private val events: Observable<List<EventEntity>> =
        eventDao.observeHasUnprocessedEvents()
            .f(500, TimeUnit.MILLISECONDS, Schedulers.a())
            .p { it }
            .w { eventDao.getUnprocessedEvents() }
            .toObservable()
            .mergeWith(eventsSubject)
            .doOnNext {
                // Launched in the scope, so publishing to the debug backend does not hold up the
                // stream.
                coroutineScope.launch {
                    debugActionRecorder.publishEvents(it.map { event -> EventTracked.create(event) })
                }
            }

    override fun addEvent(eventEntity: EventEntity) {
        // Skips the dao; subscribers get the event as a one-element list.
        eventsSubject.onNext(listOf(eventEntity))
    }

    override fun getEvents(): Observable<List<EventEntity>> = events
}
