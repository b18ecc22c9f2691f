/*
 * Internal extension that returns the same TrackerBuilder unchanged, so it has no effect in a
 * builder chain.
 */
package app.view.tracking

import app.client.Tracker

internal fun Tracker.TrackerBuilder.identity(): Tracker.TrackerBuilder {
    return this
}
