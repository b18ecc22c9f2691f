package app.enrich

import events.EventEntity
import io.reactivex.Observable

/**
 * Class responsible for aggregating events and providing a stream of processed events
 * that will emit items as events are processed
 */
internal interface EventAggregator {

    fun addEvent(eventEntity: EventEntity)

    /**
     * Emits lists of events, so one emission may hold a whole batch.
     */
    fun getEvents(): Observable<List<EventEntity>>
}
