/*
 * Throwable whose message sets the actual event size against the maximum.
 */
package app.view.tracking

class EventTooLargeException (
    actualEventSize: Int,
    maxEventSize: Int
) : Throwable(message = "Event too large: $actualEventSize > $maxEventSize")
