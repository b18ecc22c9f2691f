/*
 * Separates track calls from storage. track snapshots the event with its time, user and session
 * and pushes it into a subject. tracking, which the SDK subscribes inside its main loop, drains
 * that subject on the IO scheduler one event at a time. Each event's properties are enriched and
 * it becomes an EventEntity marked EDGE_ONLY or UNPROCESSED; it then goes either to the aggregator
 * or into the stored queue with the configured cache limit. A failing event is reported and
 * dropped without ending the stream.
 */
package com.welredor.android

import app.enrich.EventAggregator
import app.enrich.EventPropertiesEnricher
import app.errorreporting.ErrorReporter
import app.event.SessionIdProvider
import app.events.EventDao
import app.logging.Logger
import app.rx.handlers.ConfigProvider
import app.view.tracking.EventTracker
import app.view.tracking.TrackingMode
import com.welredor.android.event.api.model.ClientInfo
import events.EventEntity
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.UnicastSubject
import java.util.Date

/**
 * Turns tracked events into stored ones, in order: each gets the user and session of its time,
 * its properties enriched, and joins the event queue (at most eventsCacheSizeLimit events are
 * kept) for the engine and then the server; an edge-only event only goes to the engine.
 */
internal class EventTrackerImpl(
    private val sessionIdProvider: SessionIdProvider,
    private val enricher: EventPropertiesEnricher,
    private val eventDao: EventDao,
    private val eventAggregator: EventAggregator,
    private val configProvider: ConfigProvider,
    private val errorReporter: ErrorReporter,
    private val logger: Logger
) : EventTracker {
    /**
     * Everything that depends on the time of the call is taken in track, on the caller's thread,
     * so waiting in the queue changes no timestamp, user or session.
     */
    private class Tracked(
        val name: String,
        val properties: EventProperties?,
        val clientInfo: ClientInfo,
        val viewId: String,
        val mode: TrackingMode,
        val time: Date,
        val userId: String,
        val sessionId: String
    )

    /**
     * Buffers events until tracking subscribes, so events tracked before the SDK's loop starts are
     * kept; a UnicastSubject accepts a single subscriber, so tracking may be subscribed only once.
     */
    private val tracked = UnicastSubject.create<Tracked>()

    override fun track(eventName: String, properties: EventProperties?, clientInfo: ClientInfo, viewId: String, mode: TrackingMode) {
        /**
         * Each tracked event extends the session and is stamped with that session's user and
         * session ids.
         */
        val session = sessionIdProvider.extendSession()
        logger.debug { "Tracking event $eventName (view $viewId)" }
        tracked.onNext(Tracked(eventName, properties, clientInfo, viewId, mode, Date(), session.userId, session.sessionId))
    }

    /**
     * concatMapCompletable handles one event at a time in arrival order; the next event starts
     * only after the previous one is stored or dropped.
     */
    fun tracking(): Completable = tracked
        .observeOn(Schedulers.io())
        .concatMapCompletable { event ->
            enricher.buildEventProperties(event.properties, event.clientInfo)
                .map { properties ->
                    EventEntity(
                        userId = event.userId,
                        name = event.name,
                        time = event.time,
                        sessionId = event.sessionId,
                        visitId = event.viewId,
                        segments = emptyList(),
                        properties = properties,
                        welredorId = if (event.mode == TrackingMode.EDGE_ONLY) "EDGE_ONLY" else "UNPROCESSED"
                    )
                }
                .flatMapCompletable { entity ->
                    if (entity.welredorId == "EDGE_ONLY") {
                        // fromAction defers the aggregator call until the chain subscribes to it.
                        Completable.fromAction { eventAggregator.addEvent(entity) }
                    } else {
                        // The first available configuration gives the cache limit for this insert;
                        // a configuration stream that completes empty fails the event, which is
                        // then reported and dropped.
                        configProvider.configuration().firstOrError()
                            .flatMapCompletable { Completable.fromAction { eventDao.insertEvents(it.eventsCacheSizeLimit, entity) } }
                    }
                }
                .doOnError { errorReporter.report("Cannot store event ${event.name}", it) }
                .onErrorComplete()
        }
}
