/*
 * Processes batches of event entities: empty batches are dropped, and events whose ids are already
 * being processed are removed. Each remaining batch is joined with user and session updates from
 * sessionIdProvider, then waits for the first segment update for that user. The batch is passed to
 * the engine consumer on the scheduler returned by flush(), with its latency tracked. Then, on the
 * io scheduler, the event ids are released and each event is copied with its user, session and
 * segments. processEvents runs this chain over eventSource and republishes every result on events.
 */
package app.enrich

import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.engine.model.Event
import com.welredor.android.metrics.Metric
import events.EventEntity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.rxkotlin.a
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.logging.Logger
import app.metrics.rx.ApiMetricsTracker
import state.withLogging
import statesync.EventConsumer
import statesync.Flushable
import statesync.SegmentProvider
import arrow.core.Tuple4 as Quad

internal class EventProcessor(
    private val sessionIdProvider: EventSource,
    private val metricTracker: ApiMetricsTracker,
    private val eventSource: Observable<List<EventEntity>>,
    private val logger: Logger
) {
    private val outputEvents: PublishSubject<List<EventEntity>> = PublishSubject.create()
    /**
     * Ids of events that have passed the dedup step but not yet the final map. The pipeline
     * touches this set on different schedulers, so every access synchronizes on the set itself.
     */
    private val processingKeys = mutableSetOf<Long>()
    /**
     * Backed by a PublishSubject, so subscribers see only batches emitted after they subscribe,
     * with no replay.
     */
    val events: Observable<List<EventEntity>> = outputEvents

    internal fun createTransformer(
        engineEventTracker: EventConsumer,
        engineScheduler: Flushable,
        querySegmentsProvider: SegmentProvider
    ): ObservableTransformer<List<EventEntity>, List<EventEntity>> {
        return ProcessingTransformer(
            this,
            engineEventTracker,
            engineScheduler,
            querySegmentsProvider
        )
    }

    private fun EventEntity.toEvent(sessionId: String) = Event(
        name,
        properties,
        DateAdapter.toDateString(time),
        sessionId,
        visitId
    )

    /**
     * Nothing flows until the returned Completable is subscribed, and outputEvents receives each
     * enriched batch before it is discarded.
     */
    internal fun processEvents(
        engineEventTracker: EventConsumer,
        engineScheduler: Flushable,
        querySegmentsProvider: SegmentProvider
    ): Completable = eventSource.compose(
        createTransformer(engineEventTracker, engineScheduler, querySegmentsProvider)
    )
        .doOnNext(outputEvents::onNext).ignoreElements()

    /**
     * Adapter that lets compose reuse buildPipeline with the engine collaborators bound.
     */
    private class ProcessingTransformer(
        private val parent: EventProcessor,
        private val engineEventTracker: EventConsumer,
        private val engineScheduler: Flushable,
        private val querySegmentsProvider: SegmentProvider
    ) : ObservableTransformer<List<EventEntity>, List<EventEntity>> {
        override fun apply(observable: Observable<List<EventEntity>>): ObservableSource<List<EventEntity>> =
            parent.buildPipeline(
                observable,
                engineEventTracker,
                engineScheduler,
                querySegmentsProvider
            )
    }

    internal fun buildPipeline(
        observable: Observable<List<EventEntity>>,
        engineEventTracker: EventConsumer,
        engineScheduler: Flushable,
        querySegmentsProvider: SegmentProvider
    ): Observable<List<EventEntity>> {
        return observable
            .filter(NonEmptyFilter)
            .map { newEvents ->
                // Drop events that are already in flight and mark all incoming ones as in flight
                val filteredEvents = synchronized(processingKeys) {
                    val filteredEvents = newEvents.filter { !processingKeys.contains(it.id) }
                    processingKeys.addAll(newEvents.map { it.id })
                    filteredEvents
                }
                return@map filteredEvents
            }
            .withLogging(logger, "Attempting to process events")
            .a(sessionIdProvider.getUpdates())
            .flatMapSingle { (input, userIdAndSessionId) ->
                querySegmentsProvider.getSegmentUpdates()
                    .filter { (userId) -> userId == userIdAndSessionId.userId }
                    .firstOrError()
                    .map { (_, segments) ->
                        Quad(input, userIdAndSessionId.userId, userIdAndSessionId.sessionId, segments)
                    }
            }
            .observeOn(engineScheduler.flush())
            .doOnNext { (input, _, sessionId) ->
                metricTracker.trackWithFallback(
                    block = {
                        engineEventTracker.consumeEvents(input.map { i ->
                            i.toEvent(
                                sessionId
                            )
                        })
                    }
                ) { latency ->
                    Metric.consumeEvents(latency)
                }
                metricTracker.flush()
            }
            .observeOn(Schedulers.io())
            .map { (input, user, sessionId, segments) ->
                synchronized(processingKeys) {
                    // Ids are released only after the engine has consumed the batch, so events
                    // re-sent in the meantime are dropped by the filter step.
                    processingKeys.removeAll(input.map { it.id })
                }
                input.map { i ->
                    i.copy(
                        userId = user,
                        sessionId = sessionId,
                        segments = segments
                    )
                }
            }
    }

    /**
     * Rejects empty batches before they reach the dedup step.
     */
    private object NonEmptyFilter : (Collection<EventEntity>) -> Boolean {
        override fun invoke(input: Collection<EventEntity>): Boolean = input.isNotEmpty()
    }
}
