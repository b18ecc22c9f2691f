/*
 * Event source session whose default sink is an empty TrackerMarker.
 */
package app.tracking

import app.view.tracking.TrackerMarker

internal interface EventSource : ApiCallTracking, SessionRunner, Session {

    fun createDefaultSink(): TrackerMarker = object : TrackerMarker {}
}
