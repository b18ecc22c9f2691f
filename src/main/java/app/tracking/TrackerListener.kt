/*
 * Callbacks for when a tracker of type T is created or stopped.
 */
package app.tracking

interface TrackerListener<T> {

    fun onTrackerCreated(tracker: T)

    fun onTrackerStopped(tracker: T)
}
