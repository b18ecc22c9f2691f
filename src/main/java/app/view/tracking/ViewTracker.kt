/*
 * View-tracking contract: an EventSink that is also Closeable, which redeclares flush and adds
 * pause.
 */
package app.view.tracking

import java.io.Closeable

interface ViewTracker : EventSink, Closeable {
    override fun flush()
    fun pause()
}
