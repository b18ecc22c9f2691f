/*
 * Callers push metrics through setListener from any thread, each stamped with currentDate at that
 * moment. flush later drains them and writes each one with shared counts taken once per flush.
 * Timed blocks feed setListener with their elapsed milliseconds.
 */
package com.welredor.android.metrics

import app.errorreporting.ErrorReporter
import app.events.EventDao
import app.metrics.MetricsStore
import app.metrics.rx.ApiMetricsTracker
import app.metrics.rx.TrackerCommand
import clientcontext.ClientContext
import io.reactivex.Observable
import java.util.Date

/**
 * Records the SDK's own metrics. Tracked metrics wait in memory until flush writes them to the
 * store under the current context: the number of stored events, of segments held and the page.
 * API calls and timed blocks are tracked with their duration in milliseconds.
 */
internal class MetricTracker(
    segmentCount: Observable<Int>,
    private val eventDao: EventDao,
    private val dao: MetricsStore,
    private val clientContext: ClientContext,
    private val errorReporter: ErrorReporter,
    private val currentDate: () -> Date
) : ApiMetricsTracker {
    /**
     * Guarded by its own monitor. Both setListener and flush lock on this list, so concurrent
     * recording and flushing do not lose entries.
     */
    private val pending = mutableListOf<Pair<Metric, Date>>()

    /**
     * The iterable returns the latest segment count emitted so far, or 0 if nothing has been
     * emitted yet.
     */
    private val latestSegmentCount = segmentCount.blockingMostRecent(0)

    private val latestSegmentIterator = latestSegmentCount.iterator()

    override fun setListener(metric: Metric) {
        synchronized(pending) { pending.add(metric to currentDate()) }
    }

    override fun flush() {
        // The batch is copied and cleared in one locked step. Metrics added during the write go to
        // the next flush, and a failed write does not put this batch back.
        val metrics = synchronized(pending) { pending.toList().also { pending.clear() } }
        if (metrics.isEmpty()) return
        try {
            val eventCount = eventDao.countEvents()
            // next returns the most recent value without waiting for a new emission.
            val segments = latestSegmentIterator.next()
            // Each metric keeps the time captured when it was added, not the flush time. The page
            // URL is read once per metric.
            metrics.forEach { (metric, time) ->
                dao.recordMetric(eventCount, segments, clientContext.getUrl(), metric.name, metric.value, metric.dimensions, time)
            }
        } catch (e: Exception) {
            errorReporter.report("Cannot record metrics", e)
        }
    }

    override fun <T> trackApiCall(command: TrackerCommand, block: () -> T): T =
        trackWithFallback(block) { Metric("sdk_api_call_time", it.toDouble(), mapOf("name" to command.value)) }

    override fun <T> trackWithFallback(block: () -> T, fallback: (Long) -> Metric): T {
        val start = System.nanoTime()
        // If block throws, the exception propagates before setListener runs, so no metric is
        // recorded for that call.
        val result = block()
        // Nanoseconds are divided to whole milliseconds, truncating: 2,999,999 ns gives 2 ms.
        setListener(fallback((System.nanoTime() - start) / 1_000_000))
        return result
    }
}
