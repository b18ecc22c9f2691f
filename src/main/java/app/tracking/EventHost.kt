package app.tracking

import app.view.tracking.EventTracker

/**
 * Host of the event [tracker]: dispatches onto the session through [SessionRunner]
 * and records API calls through [ApiCallTracking].
 */
internal interface EventHost : SessionRunner, ApiCallTracking, SessionFinisher {
    /**
     * Events run on the session; see createTracker.
     */
    val tracker: EventTracker
}
