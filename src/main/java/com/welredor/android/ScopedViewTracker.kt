/*
 * Runs a small state machine under one lock: every public method and the timer tick are
 * synchronized on this tracker, so the timer thread and callers see the same resumedAt and
 * engagedMillis. resumedAt is set while the view counts as shown. Shown time is added to
 * engagedMillis at each tick and at pause or close. Once closed is set, flush and close do
 * nothing.
 */
package com.welredor.android

import app.view.tracking.EventTracker
import app.view.tracking.ScopedTracker
import app.view.tracking.TrackingMode
import app.view.tracking.ViewId
import com.welredor.android.event.api.model.ClientInfo
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Tracks one view: the view event on the first flush; while the view is shown (between flush and
 * pause or close), an engagement event every engagement interval when engagement is enabled; the
 * completion event on close. Engagement and completion carry the seconds engaged and the share of
 * the view seen, as set by setEngagementRatio.
 */
class ScopedViewTracker(
    private val engagementEnabled: Single<Boolean>,
    private val viewEventName: String,
    private val engagementEventName: String,
    private val completionEventName: String,
    private val clientInfo: ClientInfo,
    private val eventTracker: EventTracker,
    private val engagementEventInterval: Single<Long>,
    private val viewId: ViewId,
    private val properties: EventProperties?,
    private val currentTimeFunc: () -> Long
) : ScopedTracker {
    private var viewTracked = false
    private var closed = false
    /**
     * Start of the current shown stretch in currentTimeFunc milliseconds; it is null before the
     * first flush, while paused and after close.
     */
    private var resumedAt: Long? = null
    private var engagedMillis = 0L
    private var completion = 0f
    private var engagementTimer: Disposable? = null

    @Synchronized
    override fun flush() {
        // A flush while already shown, or after close, changes nothing: it neither resends the
        // view event nor starts a second timer.
        if (closed || resumedAt != null) return
        if (!viewTracked) {
            viewTracked = true
            track(viewEventName, properties)
        }
        resumedAt = currentTimeFunc()
        // Engagement ticks only when it is enabled and the interval is positive; otherwise the
        // filter leaves an empty Maybe. Ticks fire every interval seconds on the computation
        // scheduler, the first after one interval, and setup errors are ignored.
        engagementTimer = Single.zip(engagementEnabled, engagementEventInterval) { enabled, seconds -> enabled to seconds }
            .filter { (enabled, seconds) -> enabled && seconds > 0 }
            .flatMapObservable { (_, seconds) -> Observable.interval(seconds, seconds, TimeUnit.SECONDS, Schedulers.computation()) }
            .subscribe({ trackEngagement() }, {})
    }

    @Synchronized
    override fun pause() {
        stopEngagement()
    }

    @Synchronized
    override fun setEngagementRatio(ratio: Float) {
        // Clamped to 0..1 and never lowered: 0.4 then 0.3 keeps 0.4, and 1.5 gives 1.
        completion = maxOf(completion, ratio.coerceIn(0f, 1f))
    }

    @Synchronized
    override fun close() {
        if (closed) return
        // Stopping first adds the last shown stretch, so the completion event carries the full
        // engaged time.
        stopEngagement()
        closed = true
        track(completionEventName, engagement())
    }

    @Synchronized
    private fun trackEngagement() {
        val now = currentTimeFunc()
        // Adds the time since the last tick or flush and restarts the stretch: resumed at 10000
        // with a tick at 40000 adds 30000 ms.
        resumedAt?.let { engagedMillis += now - it }
        resumedAt = now
        track(engagementEventName, engagement())
    }

    private fun stopEngagement() {
        engagementTimer?.dispose()
        engagementTimer = null
        resumedAt?.let { engagedMillis += currentTimeFunc() - it }
        resumedAt = null
    }

    /**
     * Engaged time is sent in seconds, so 30000 ms becomes 30.0. The view's properties are merged
     * first, so these two keys override any keys of the same name.
     */
    private fun engagement(): EventProperties? = EventProperties.merge(
        properties,
        EventProperties.from("engaged_time" to engagedMillis / 1000.0, "completion" to completion.toDouble())
    )

    /**
     * Every event of this tracker is sent server-side under viewId.s.
     */
    private fun track(name: String, eventProperties: EventProperties?) =
        eventTracker.track(name, eventProperties, clientInfo, viewId.s, TrackingMode.SERVER_SIDE)
}
