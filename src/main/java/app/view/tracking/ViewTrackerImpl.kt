/*
 * Sets up tracking for one view. Construction writes the view's id, title, url and referrer into
 * the client context. It then builds a ScopedTracker from engagement settings taken from config
 * plus fixed event names, and flushes it once. After that, flush, pause and close each forward to
 * that tracker under a lock on this instance, so calls from different threads reach it one at a
 * time. The tracker is assigned in init, so no method sees it unset.
 */
package app.view.tracking

import android.net.Uri
import app.rx.handlers.ConfigProvider
import clientcontext.ClientContext
import clientcontext.ClientContextSetter
import com.welredor.android.EventProperties
import com.welredor.android.event.api.model.ClientInfo
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class ViewTrackerImpl(
    viewId: ViewId,
    clientContextRecorder: ClientContextSetter,
    clientContextProvider: ClientContext,
    title: String? = null,
    url: Uri? = null,
    referrer: Uri? = null,
    eventTracker: EventTracker,
    configProvider: ConfigProvider,
    sdkInitializeTimeoutMillis: Long = 500,
    viewContextProperties: EventProperties?,
    currentTimeFunc: () -> Long,
    scopedTrackerCreator: (
        Single<Boolean>,
        String,
        String,
        String,
        ClientInfo,
        EventTracker,
        Single<Long>,
        ViewId,
        EventProperties?,
        () -> Long
    ) -> ScopedTracker = trackerFactory
) : ViewTracker {

    private val viewId = viewId

    private val scopedTracker: ScopedTracker

    init {
        clientContextRecorder.setViewId(viewId.s)
        clientContextRecorder.setTitle(title)
        clientContextRecorder.setUrl(url)
        clientContextRecorder.setReferrer(referrer)

        // Takes the first configured engagementEnabled value. It falls back to false if nothing
        // arrives within sdkInitializeTimeoutMillis, or if the config stream errors or completes
        // empty.
        val engagementEventsEnabled = configProvider.configuration()
            .map { it.engagementEnabled }
            .timeout(sdkInitializeTimeoutMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
            .onErrorReturnItem(false)
            .first(false)

        val clientInfo = clientContextProvider.getClientInfo()

        // Same fallback for the interval, defaulting to 0L; for example, with the default 500 ms
        // timeout and no config yet, the tracker gets 0.
        val engagementEventsInterval = configProvider.configuration()
            .map { it.engagementEventSeconds }
            .timeout(sdkInitializeTimeoutMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
            .onErrorReturnItem(0L)
            .first(0L)

        val viewEventName = "Pageview"
        val engagementEventName = "PageviewEngagement"
        val completionEventName = "PageviewComplete"

        scopedTracker = scopedTrackerCreator(
            engagementEventsEnabled,
            viewEventName,
            engagementEventName,
            completionEventName,
            clientInfo,
            eventTracker,
            engagementEventsInterval,
            viewId,
            viewContextProperties,
            currentTimeFunc
        )

        // Flushes once right after creation, before construction returns.
        scopedTracker.flush()
    }

    override fun flush() {
        synchronized(this) {
            scopedTracker.flush()
        }
    }

    override fun close() {
        synchronized(this) {
            scopedTracker.close()
        }
    }

    override fun pause() {
        synchronized(this) {
            scopedTracker.pause()
        }
    }
}
