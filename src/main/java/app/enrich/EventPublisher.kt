/*
 * Sends stored events to the tracking API in batches and writes each event's outcome back to the
 * local store. A stream of the unsent count, paired with the configuration, decides when to send.
 * Each send reads all events, skips those already in flight, splits them into batches and sends
 * them one at a time. Each batch's responses are paired with its events by position to set
 * per-event status. A set of in-flight ids is shared between batch selection and completion, and
 * every access to it is synchronized on the set itself.
 */
package app.enrich

import app.debug.DebugBackend
import app.debug.EventPublished
import app.debug.Error
import app.debug.SucceededResponse
import app.events.EventDao
import app.logging.Logger
import app.metrics.rx.ApiMetricsTracker
import app.network.ErrorLogger
import app.result.ApiResult
import app.rx.handlers.ConfigProvider
import app.state.isClientError
import app.state.isSuccessCode
import app.state.logErrors

import app.state.logOnSuccess
import com.welredor.android.event.api.EventApi
import com.welredor.android.event.api.model.TrackBatchEventResponse
import com.welredor.android.event.api.model.TrackEventBody
import com.welredor.android.metrics.Metric
import events.EventEntity
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.combineLatest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.TimeUnit

internal class EventPublisher(
    private val api: EventApi,
    private val dao: EventDao,
    private val networkErrorHandler: ErrorLogger,
    private val metricTracker: ApiMetricsTracker,
    private val logger: Logger,
    private val configProvider: ConfigProvider,
    private val debugActionRecorder: DebugBackend,
    private val scope: CoroutineScope
) {

    internal fun publishEvents(): Completable {
        // Created per call, so each returned Completable tracks its own in-flight ids.
        val publishedIds = mutableSetOf<Long>()
        // Emits a count and configuration pair whenever either side changes; distinctUntilChanged
        // then drops repeats of the same pair.
        return dao.unsentCount()
            .combineLatest(
                configProvider.configuration().toFlowable(BackpressureStrategy.LATEST)
            )
            .distinctUntilChanged()
            // Publish right away once a full batch is waiting, otherwise wait for the configured delay
            .debounce { (count, configuration) ->
                val delay = if (count < configuration.batchSize) {
                    // A new pair arriving before this timer ends replaces the pending one. For
                    // example, with batchSize 20 and 5 unsent events, sending waits
                    // batchDelaySeconds, and each change in the count restarts the wait.
                    configuration.batchDelaySeconds
                } else {
                    // A full batch, for example 20 or more events with batchSize 20, is released
                    // without waiting.
                    0L
                }

                Flowable.timer(delay, TimeUnit.SECONDS)
            }
            .filter { (count, _) -> count > 0 }
            .switchMapCompletable { (_, configuration) ->
                dao.getAllEvents()
                    .map { allEvents ->
                        synchronized(publishedIds) {
                            // Ids already in the set belong to a batch still being sent and are
                            // skipped. Every id read, including skipped ones, is then added, so
                            // overlapping reads do not send the same event twice.
                            val unsentItems = allEvents.filter { it.id !in publishedIds }
                            publishedIds.addAll(allEvents.map { it.id })
                            unsentItems
                        }
                    }
                    .map { it to configuration }
                    .flatMapCompletable { (unsentEvents, config) ->
                        val partitions = unsentEvents.chunked(config.batchSize)

                        // chunked yields batches of at most batchSize, for example 45 events with
                        // batchSize 20 give 20, 20 and 5. concatMap sends them strictly in order,
                        // one at a time.
                        Flowable.fromIterable(partitions)
                            .filter { it.isNotEmpty() }
                            .logErrors(logger, "Attempting to publish events")
                            .concatMap { events ->
                                publishBatch(events, publishedIds)
                            }
                            .ignoreElements()
                            .doOnDispose {
                                // Runs when a newer pair switches this work out or the subscriber
                                // disposes, so unsent ids from this read can be picked up again.
                                synchronized(publishedIds) {
                                    publishedIds.removeAll(unsentEvents.map { it.id })
                                }
                            }
                    }
            }
    }

    /**
     * Errors are logged, recorded and turned into an empty result, so one failed batch does not
     * end the outer stream and later batches are still sent. Events and responses are zipped by
     * position, so with fewer responses than events the extra events get no status update here.
     */
    private fun publishBatch(
        batch: List<EventEntity>,
        publishedIds: MutableSet<Long>
    ): Flowable<Pair<EventEntity, TrackBatchEventResponse>> {
        return api.trackEvents(false, batch.toTrackEventBodies())
            .doOnEvent { _, _ ->
                synchronized(publishedIds) {
                    // doOnEvent runs on success and on error, so the batch leaves the in-flight
                    // set either way.
                    publishedIds.removeAll(batch.map { it.id })
                }

                metricTracker.setListener(
                    Metric.eventBatchSize(batch.size)
                )
            }
            .compose(networkErrorHandler.handleErrors { "Error tracking events" })
            .logErrors(logger, "publishing events")
            .logOnSuccess(logger) { responses ->
                "Published events with names (${
                    batch.map { it.name }.toSet().joinToString(", ")
                })" +
                    " (Accepted: ${responses.count { it.code == 200 }} / ${responses.size})"
            }
            .doOnError { error ->
                handlePublishError(batch, error)
            }
            .doOnSuccess {
                // The debug entry is recorded in a coroutine, so the Rx callback does not wait for
                // it.
                scope.launch {
                    debugActionRecorder.publishEvents(
                        batch.map { EventPublished.create(it, SucceededResponse) }
                    )
                }
            }
            .doOnError { error ->
                scope.launch {
                    // errorCode is null when the failure is not an HTTP response.
                    val errorCode = (error as? HttpException)?.code()
                    debugActionRecorder.publishEvents(
                        batch.map { EventPublished.create(it, Error(errorCode, error.message ?: "")) }
                    )
                }
            }
            .toMaybe()
            .onErrorResumeNext(Maybe.empty<List<TrackBatchEventResponse>>())
            .flatMapObservable { responses ->
                Observables.zip(Observable.fromIterable(batch), Observable.fromIterable(responses))
                    .doOnNext { (event, response) ->
                        handlePublishResponse(event, response)
                    }
            }
            .toFlowable(BackpressureStrategy.ERROR)
    }

    private fun handlePublishError(
        batch: List<EventEntity>,
        error: Throwable
    ) {
        // A client-error HTTP code marks the whole batch INVALID and is not counted as failed.
        // Other HTTP errors and IOExceptions leave the status unchanged. Any other exception type
        // marks the batch INVALID. All three of these non-client cases are counted in
        // eventsFailed.
        if (error is HttpException && error.code().isClientError()) {
            batch.forEach {
                dao.updateStatus(it.id, it.time, "INVALID")
            }
        } else {
            if (error !is IOException && error !is HttpException) {
                batch.forEach {
                    dao.updateStatus(it.id, it.time, "INVALID")
                }
            }
            metricTracker.setListener(Metric.eventsFailed(batch.size))
        }
    }

    private fun handlePublishResponse(event: EventEntity, result: TrackBatchEventResponse) {
        val apiResult = result.body

        when (apiResult) {
            is ApiResult.Success -> {
                val value = apiResult.value

                // For example, a success code stores the server-assigned id as the status, a
                // client-error code stores INVALID, and any other code stores UNPUBLISHED. The
                // time written comes from the response, not from the event.
                val status = when {
                    result.code.isSuccessCode() -> value.id
                    result.code.isClientError() -> "INVALID"
                    else -> "UNPUBLISHED"
                }

                dao.updateStatus(event.id, value.time, status)
            }
            is ApiResult.Failure -> {
                val error = apiResult.value
                logger.error { "Error publishing event with name \"${event.name}\":\n${error.message}" }
                // A failed body keeps the event's own time.
                dao.updateStatus(event.id, event.time, "INVALID")
            }
        }
    }

    private fun List<EventEntity>.toTrackEventBodies(): List<TrackEventBody> {
        return map { event ->
            val userId = event.userId ?: error("userId is null")
            // error throws IllegalStateException while the request body is built, before the API
            // call is made.
            val sessionId = event.sessionId ?: error("sessionId is null")
            // Segments that parse as Int are sent as ids, and all segments are also sent as
            // strings. For example, segments "3" and "a" give ids [3].
            val segmentIds = event.segments.mapNotNull { it.toIntOrNull() }

            TrackEventBody(
                userId,
                event.name,
                event.time,
                sessionId,
                event.visitId,
                segmentIds,
                event.segments,
                event.properties
            )
        }
    }
}
