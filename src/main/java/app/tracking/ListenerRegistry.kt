package app.tracking

import app.view.tracking.ViewTracker

/**
 * Adds and removes view-lifecycle listeners.
 */
internal interface ListenerRegistry {
    /** Registers the view-lifecycle listener. */
    fun addListener(listener: ViewTracker)

    /** Removes the view-lifecycle listener. */
    fun removeListener(listener: ViewTracker)
}
