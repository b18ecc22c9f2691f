/*
 * Implementers override flush only when they hold events to forward.
 */
package app.view.tracking

/**
 * Receives tracked events; flush hands on what it holds (nothing, unless it buffers).
 */
interface EventSink {
    fun flush() {}
}
