package app.enrich

import app.events.EventDao
import events.EventEntity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import app.logging.Logger

/**
 * Creates a stream where a stream of event sources emitting processed events and will mark these events as processed
 * in the database
 *
 * Unobservable errors thrown by the source will be publish on the logger as debug
 */
internal class ProcessedEventsSubscriber(private val logger: Logger) {

    /**
     * Events with welredorId EDGE_ONLY are never marked processed. A source error is only logged
     * at debug level and ends the subscription.
     */
    fun start(processedEventSource: Observable<List<EventEntity>>, eventDao: EventDao): Disposable =
        processedEventSource.subscribe(
            { processedEvents ->
                eventDao.markAsProcessed(processedEvents.filter { it.welredorId != "EDGE_ONLY" })

                // Names every event in the batch, including the EDGE_ONLY ones left unmarked.
                logger.debug {
                    "Processed events - ${processedEvents.joinToString(
                        transform = EventEntity::name
                    )}"
                }
            },
            { logger.debug(it) { "Exception while processing events" }}
        )
}
