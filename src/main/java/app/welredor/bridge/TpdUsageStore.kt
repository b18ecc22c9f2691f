/*
 * Declares two operations that each take a string paired with a segment list, plus a
 * SegmentProvider, and return a Completable.
 */
package app.welredor.bridge

import io.reactivex.Completable
import statesync.SegmentProvider

public interface TpdUsageStore {
  public fun recordUsage(
    usage: Pair<String, List<String>>,
    segmentProvider: SegmentProvider,
  ): Completable

  public fun process(
    initialQuerySegments: Pair<String, List<String>>,
    querySegmentsProvider: SegmentProvider,
  ): Completable
}
