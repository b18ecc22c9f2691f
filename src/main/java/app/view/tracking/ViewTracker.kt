package app.view.tracking

import java.io.Closeable

/**
 * Adds lifecycle calls to EventSink; ViewTrackerImpl forwards flush, pause and close to its
 * ScopedTracker.
 */
internal interface ViewTracker : EventSink, Closeable {
    fun flush()
    fun pause()
}
