package app.tracking

import app.context.ClientContextProvider
import app.view.tracking.EventSink
import app.view.tracking.EventTracker
import app.view.tracking.TrackingMode
import com.welredor.android.EventProperties
import com.welredor.android.event.api.model.ClientInfo

/**
 * Builds an [EventTracker] that forwards each event to the running session's
 * event tracker, queueing it for replay while no session exists yet.
 */
internal fun EventHost.createTracker(): EventTracker = object : EventTracker {
    // The arguments are captured by the closure, so a queued event replays with the values given
    // at call time.
    override fun track(
        eventName: String,
        properties: EventProperties?,
        clientInfo: ClientInfo,
        viewId: String?,
        eventType: TrackingMode
    ) = runWhenAvailable {
        // finish() runs inside the closure, so a queued event calls it only when it replays
        // against a session.
        this@createTracker.finish()
        it.eventTracker().track(eventName, properties, clientInfo, viewId, eventType)
    }
}

/** Returns an [EventSink] with no behaviour of its own; [clientContextProvider] is not used. */
internal fun EventHost.createContextTracker(
    clientContextProvider: ClientContextProvider
): EventSink = object : EventSink {}
