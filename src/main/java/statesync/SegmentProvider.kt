/*
 * Contract for a stream of updates, each a string paired with a list of strings.
 */
package statesync

import io.reactivex.Observable

internal interface SegmentProvider {
    fun segmentUpdates(): Observable<Pair<String, List<String>>>
}
