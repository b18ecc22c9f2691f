/*
 * Two tracking modes, passed with each event to EventTracker.track.
 */
package app.view.tracking

enum class TrackingMode {
    EDGE_ONLY,
    SERVER_SIDE;
}
