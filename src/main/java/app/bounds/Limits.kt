/*
 * The factory functions take the group first and pass their arguments on in each data class's own
 * order. Limits declares intersect, widen and narrow over pairs of CRDTState, and Limits.default
 * returns StateMerger on every access.
 */
package app.bounds

fun <K : Comparable<K>> countLimit(
    group: Map<K, CRDTState>,
    count: Int,
    limit: K?
): Limit.CountLimit<K> = Limit.CountLimit(count, limit, group)

fun <K : Comparable<K>> uniqueLimit(
    group: Map<K, CRDTState>,
    count: Int,
    limit: K?
): Limit.UniqueLimit<K> = Limit.UniqueLimit(count, limit, group)

fun <K : Comparable<K>> windowed(
    group: Map<K, CRDTState>,
    key: K?
): Limit.Windowed<K> = Limit.Windowed(key, group)

fun <K> unbounded(group: Map<K, CRDTState>): Limit.Unbounded<K> = Limit.Unbounded(group)

interface Limits {
  fun intersect(lhs: CRDTState, rhs: CRDTState): CRDTState

  fun widen(
    lhs: CRDTState,
    rhs: CRDTState,
  ): CRDTState

  fun narrow(
    lhs: CRDTState,
    rhs: CRDTState,
  ): CRDTState

  companion object {
    val default: Limits
      get() = StateMerger
  }
}
