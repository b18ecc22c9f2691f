/*
 * Holds an event sink; finishSession flushes it, and trackers call it after logging.
 */
package app.tracking

import app.view.tracking.EventSink

internal interface Session {

    val eventSink: EventSink

    fun finishSession() {
        eventSink.flush()
    }
}
