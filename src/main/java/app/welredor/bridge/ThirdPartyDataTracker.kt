/*
 * Records third party data as events. process() keeps the latest (user id, query segments) pair in
 * a replaying subject. store() waits for the pair matching the current session's user, builds one
 * event per provider, and inserts them within the configured event cache limit. Any failure in
 * that chain is only reported.
 */
package app.welredor.bridge

import android.annotation.SuppressLint
import clientcontext.ClientContext
import app.events.EventDao
import app.errorreporting.ErrorReporter
import events.EventEntity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Date
import app.rx.handlers.ConfigProvider
import app.enrich.EventSource
import app.enrich.SessionEvent
import statesync.SegmentProvider

class ThirdPartyDataTracker(
    private val eventDao: EventDao,
    private val sessionIdProvider: EventSource,
    private val clientContextProvider: ClientContext,
    private val configProvider: ConfigProvider,
    private val errorReporter: ErrorReporter
) : TpdUsageStore, DataCacheWriter {

    private val thirdPartyDataRelay = PublishSubject.create<Map<String, List<String>>>()

    /**
     * Holds the latest (user id, segments) pair, and store() reads it back for each insert.
     */
    private val segmentsRelay = BehaviorSubject.create<Pair<String, List<String>>>()

    /**
     * The initial pair is pushed when process() is called, not when it is subscribed. Later
     * segment updates are forwarded only while the returned Completable stays subscribed.
     */
    override fun process(
        initialQuerySegments: Pair<String, List<String>>,
        querySegmentsProvider: SegmentProvider
    ): Completable = segmentsRelay.let {
        it.onNext(initialQuerySegments)
        querySegmentsProvider
            .segmentUpdates
            .doOnNext(it::onNext)
    }.ignoreElements()

    /**
     * The subscription result is not kept, so the insert cannot be cancelled here. An error
     * reaches only the error reporter and is not surfaced to the caller.
     */
    @SuppressLint("CheckResult")
    override fun store(thirdPartyData: Map<String, List<String>>) {
        // Takes one (session, eventsCacheSizeLimit) pair. It then waits for the first segments
        // pair whose user id equals the session's user, and inserts the built events with that
        // limit as upperBound.
        val flowable = Observables.c(
                sessionIdProvider.getUpdates(),
                configProvider.configuration().map { it.eventsCacheSizeLimit }
            ) // take the session id and config
            .firstOrError()
            .flatMap { (sessionId, maxEvents) ->
                segmentsRelay
                    .filter { it.first == sessionId.userId }
                    .map { it.second }
                    .first(listOf()) // get the available segments so far
                    .map { buildEvents(thirdPartyData, sessionId, it) } // build events
                    .flatMap {
                        // insert created events
                        Single.fromCallable {
                            eventDao.insertEvents(
                                upperBound = maxEvents,
                                events = *it.toTypedArray()
                            )
                        }
                    }
            }.G(Schedulers.io())

        flowable.subscribeBy(
            onError = { errorReporter.report("Cannot persist third party data event", it) },
            onSuccess = {}
        )

        thirdPartyDataRelay.onNext(thirdPartyData)
    }

    /**
     * Each map entry gives one event. For example, {"p" to ["a","b"]} yields one
     * ThirdPartySegments event with data_provider "p" and segments ["a","b"], stamped with the
     * current time. An empty map yields no events.
     */
    private fun buildEvents(map: Map<String, List<String>>, session: SessionEvent, segments: List<String>): List<EventEntity> = map.map {
        // The events carry the session's user and the query segments known so far; no visit is
        // set, and the provider's segments go in properties.
        EventEntity(
            userId = session.userId,
            time = Date(System.currentTimeMillis()),
            type = "ThirdPartySegments",
            sessionId = session.sessionId,
            visitId = null,
            readyForUpload = "UNPUBLISHED",
            segments = segments,
            properties = mapOf(
                "data_provider" to it.key,
                "segments" to it.value,
                "client" to clientContextProvider.getClientInfo()
            )
        )
    }
}
