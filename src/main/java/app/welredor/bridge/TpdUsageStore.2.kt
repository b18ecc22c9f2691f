package app.welredor.bridge

import io.reactivex.Completable
import statesync.SegmentProvider

interface TpdUsageStore {
    /**
     * Takes the initial segments pair and then each update from the provider.
     */
    fun process(
        initialQuerySegments: Pair<String, List<String>>,
        querySegmentsProvider: SegmentProvider
    ): Completable
}
