/*
 * Internal Closeable contract; ViewTrackerImpl forwards its flush, pause and close to one.
 */
package app.view.tracking

import java.io.Closeable

internal interface ScopedTracker : Closeable {
    fun flush()
    fun pause()
    fun setEngagementRatio(ratio: Float)
}
