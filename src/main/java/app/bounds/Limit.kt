/*
 * Limit pairs a map of child states keyed by K with a rule for which keys to keep. Unbounded keeps
 * every key, CountLimit keeps the top n keys, UniqueLimit keeps keys down to where n distinct
 * inner keys are covered, and Windowed keeps keys at or above a fixed key. advance picks a
 * threshold key, combines it with the stored limit through larger, and drops lower entries with
 * filterAbove.
 */
package app.bounds

sealed interface Limit<K> {
    fun canonical(): Limit<K> = this
    fun advance(): Limit<K>
    fun isEmpty(): Boolean

    data class Unbounded<K>(val value: Map<K, CRDTState>) : Limit<K> {
        /**
         * Children that are Bound.Unbounded are removed because mapGroup skips null results; the
         * rest are reset to their normalized node.
         */
        override fun canonical(): Limit<K> = map {
            if (it.isEmptyState()) null else it.reset()
        }

        override fun advance(): Limit<K> = this

        fun map(transform: (CRDTState) -> CRDTState?): Unbounded<K> =
            Unbounded(
                mapGroup(value, transform)
            )

        override fun isEmpty(): Boolean = value.isEmpty()
    }

    data class CountLimit<K : Comparable<K>>(
        val n: Int,
        val limit: K?,
        val group: Map<K, CRDTState>
    ) : Limit<K> {
        override fun canonical(): Limit<K> = this

        override fun advance(): Limit<K> {
            // With n = 2 and keys {1, 5, 9}, the sorted list is [1, 5, 9] and index 3 - 2 = 1
            // gives 5, so filterAbove keeps 5 and 9; fewer than n keys gives no candidate.
            val nextLimitCandidate =
                if (group.size >= n) {
                    group.asSequence()
                        .map { it.key }
                        .sortedWith(compareBy<K> { it })
                        .elementAt(if (group.size >= n) group.size - n else 0)
                } else null

            val nextLimit = larger(nextLimitCandidate, limit)
            return CountLimit(n, nextLimit, filterAbove(nextLimit, group))
        }

        override fun isEmpty(): Boolean = limit == null && group.isEmpty()
    }

    data class UniqueLimit<K : Comparable<K>>(
        val n: Int,
        val limit: K?,
        val group: Map<K, CRDTState>
    ) : Limit<K> {
        override fun canonical(): Limit<K> = this

        override fun advance(): Limit<K> {
            val orderedEntries = group.toList()
                .sortedWith(compareByDescending<Pair<K, CRDTState>> { it.first })

            // Inner keys go into a set, so a key repeated across entries counts once. With n = 2,
            // 9 → {a} and 5 → {a, b} reach two distinct keys at 5, which becomes the candidate;
            // entries whose state is not Unbounded are skipped.
            val selectedKeys = mutableSetOf<Any?>()
            // Stays null unless n distinct inner keys are seen.
            var candidateLimit: K? = null

            // Walk keys from highest to lowest until n distinct inner keys have been seen.
            for (entry in orderedEntries) {
                val groupState = entry.second.asUnbounded<K>() ?: continue
                selectedKeys.addAll(groupState.value.keys)
                if (selectedKeys.size >= n) {
                    candidateLimit = entry.first
                    break
                }
            }

            val nextLimit = larger(candidateLimit, limit)
            return UniqueLimit(n, nextLimit, filterAbove(nextLimit, group))
        }

        override fun isEmpty(): Boolean = limit == null && group.isEmpty()
    }

    data class Windowed<K : Comparable<K>>(
        val key: K?,
        val group: Map<K, CRDTState>
    ) : Limit<K> {
        override fun canonical(): Limit<K> = this

        /**
         * A null key leaves the window unchanged; otherwise entries below the key are removed.
         */
        override fun advance(): Limit<K> =
            key?.let { Windowed(it, filterAbove(it, group)) } ?: this

        override fun isEmpty(): Boolean = key == null && group.isEmpty()
    }

    fun mapGroup(
        group: Map<K, CRDTState>,
        transform: (CRDTState) -> CRDTState?
    ): Map<K, CRDTState> {
        // Capacity equals the input size with load factor 1.0, so the table holds every kept entry
        // without resizing.
        val result = HashMap<K, CRDTState>(group.size, 1.0f)
        group.forEach { key, value ->
            transform(value)?.let { result[key] = it }
        }
        return result
    }

    // Keeps only the entries whose key is at or above the threshold; a null threshold keeps all.
    fun <Key : Comparable<Key>, V> filterAbove(
        threshold: Key?,
        values: Map<Key, V>
    ): Map<Key, V> =
        if (threshold == null) values
        else HashMap<Key, V>(values.size, 1.0f).apply {
            values.forEach { (key, value) ->
                if (key.compareTo(threshold) >= 0) {
                    put(key, value)
                }
            }
        }
}
