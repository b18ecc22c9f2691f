/*
 * Merges two CRDT states node by node under one combiner: intersect, widen and narrow each pick a
 * combiner and pass it down through node, payload and group merges. Two nodes merge only when
 * their command lists match under areEditsEqual. Their zipped commands then decide how object
 * payload entries are split and combined. String and array payloads merge their keyed groups by
 * walking both key-sorted entry lists and recursing into child states. Empty results collapse to
 * Unbounded or are dropped, so merged maps and edit lists carry no empty entries or unbounded
 * tails.
 */
package app.bounds

import app.bounds.Combiner.ClampCombiner
import app.bounds.Combiner.ZipCombiner
import app.bounds.Combiner.ZipLimitCombiner

object StateMerger : Limits {

    /**
     * Shared empty list returned for empty trims and empty split remainders.
     */
    private val emptyEdits = emptyList<Bound<NumericValue>>()

    // Bounded commands of the same kind also match when either side has no bound.
    fun areEditsEqual(l: List<ServerResponse>?, l2: List<ServerResponse>?): Boolean {
        // Both null counts as equal, exactly one null as unequal, and lists of different sizes
        // never match.
        if (l == null && l2 == null) return true
        if (l == null || l2 == null) return false
        if (l.size != l2.size) return false

        for ((a, b) in l.zip(l2)) {
            if (a == b) continue
            // Example: two BoundedCommands of the same class with n = 3, one with a null bound,
            // match. If both bounds are set and differ, the pair fails.
            if (a is ServerResponse.BoundedCommand && b is ServerResponse.BoundedCommand &&
                a::class == b::class && a.n == b.n && (a.bound == null || b.bound == null)) continue
            return false
        }

        return true
    }

    /**
     * Each root node is wrapped in Bound.Value. A null (empty) node result becomes Unbounded
     * inside mergeWith.
     */
    override fun intersect(a: CRDTState, b: CRDTState): CRDTState = mergeWith(ZipLimitCombiner, a, b) { a, b ->
        mergeStateResult(ZipLimitCombiner, Bound.Value(a), Bound.Value(b), null)
    }

    override fun widen(a: CRDTState, b: CRDTState): CRDTState = mergeWith(ZipCombiner, a, b) { a, b ->
        mergeStateResult(ZipCombiner, Bound.Value(a), Bound.Value(b), null)
    }

    override fun narrow(a: CRDTState, b: CRDTState): CRDTState = mergeWith(ClampCombiner, a, b) { a, b ->
        mergeStateResult(ClampCombiner, Bound.Value(a), Bound.Value(b), null)
    }



    /**
     * The lambda's null result means the merged node was empty and is stored as Bound.Unbounded.
     */
    private fun mergeWith(f: Combiner, a: CRDTState, b: CRDTState, mergeStates: (StateNode, StateNode) -> Bound<StateNode>?) = CRDTState(
        Bound.mergeWith(f, a.state, b.state) { a, b ->
            mergeStates(a, b) ?: Bound.Unbounded
        }
    )


    private fun mergeStateResult(
        f: Combiner,
        a: Bound<StateNode>,
        b: Bound<StateNode>,
        defaultCommands: List<ServerResponse>?
    ): Bound<StateNode>? {
        val m = Bound.mergeWith(f, a, b) { a, b ->
            if (areEditsEqual(a.commands, b.commands)) {
                // zipEdits yields null when either side lacks commands, and then defaultCommands
                // steer the payload merge.
                val commands = zipEdits(a.commands, b.commands)
                // The same combiner is used both for payload groups and for combining object
                // entries under commands.
                val payload = mergePayloads(f, f, commands ?: defaultCommands, a.payload, b.payload)

                payload.map { StateNode(commands, it) }
            } else {
                // ServerResponse lists that fail areEditsEqual are reported as an error rather than
                // merged.
                Bound.Error("Non matching primitive strings")
            }
        }

        // Null tells callers the node vanished, so map entries drop it and roots become Unbounded.
        return if (m.isEmptyResult()) null else stripEmptyState(m)
    }

    /**
     * True for Unbounded and for a value whose payload reports empty.
     */
    fun Bound<StateNode>.isEmptyResult() = this == Bound.Unbounded || value()?.payload?.isEmpty() == true

    // An empty object payload without commands collapses to Unbounded; otherwise the node is normalized.
    private fun stripEmptyState(node: Bound<StateNode>): Bound<StateNode> {
        if (node.value()?.payload is Payload.ObjectPayload && node.value()?.payload?.isEmpty() == true && node.value()?.commands == null) return Bound.Unbounded
        return node.map { it.normalized() }
    }

    fun zipEdits(a: List<ServerResponse>?, b: List<ServerResponse>?): List<ServerResponse>? {
        if (a == null || b == null) return null

        // Lists have equal size here because areEditsEqual checked it first.
        return normalizeCommands(a.zip(b).map {
            val (a, b) = it
            // The left command wins when equal or when it carries a bound; otherwise the right one
            // is taken. This keeps a set bound from either side, e.g. (bound null, bound 5) picks
            // the second.
            if (a == b || (a is ServerResponse.BoundedCommand && a.bound != null))
                a
            else
                b
        })
    }

    private fun mergePayloads(f: Combiner, commandF: Combiner, defaultCommands: List<ServerResponse>?, a: Payload, b: Payload): Bound<Payload> {
        // Child states are merged with the same combiner and defaults; a null result propagates up
        // as a missing entry.
        val mergeStates: (a: CRDTState?, b: CRDTState?) -> CRDTState? = { a, b ->
            mergeStatesFor(f, defaultCommands, a?.state, b?.state)?.let { CRDTState(it) }
        }

        return when {
            // String and array payloads merge their groups; the merged group is passed through
            // advance() before being rewrapped.
            a is Payload.StringPayload && b is Payload.StringPayload -> mergeGroups(a.value, b.value, mergeStates).map { Payload.StringPayload(it.advance()) }
            a is Payload.ArrayPayload && b is Payload.ArrayPayload -> mergeGroups(a.value, b.value, mergeStates).map { Payload.ArrayPayload(it.advance()) }
            // Object payloads always yield a Value. Without commands, the whole entry lists are
            // combined under ServerResponse.Max().
            a is Payload.ObjectPayload && b is Payload.ObjectPayload -> Bound.Value(Payload.ObjectPayload(
                trimEdits(commandF, defaultCommands ?: emptyList(), a.items, b.items)
            ))

            else -> Bound.Error("non matching payloads")
        }
    }

    private fun mergeStatesFor(
        f: Combiner,
        defaultCommands: List<ServerResponse>?,
        a: Bound<StateNode>?,
        b: Bound<StateNode>?
    ): Bound<StateNode>? {
        // The lambda asserts both sides with !!, so a null reaching it throws.
        return f.reduceOptional<Bound<StateNode>?>(a, b) { a, b ->
            mergeStateResult(f, a!!, b!!, defaultCommands)
        }
    }

    // Trailing unbounded entries are dropped.
    private fun trimEdits(commandF: Combiner, defaultCommands: List<ServerResponse>, a: List<Bound<NumericValue>>, b: List<Bound<NumericValue>>): List<Bound<NumericValue>> {
        val truecommands = mergeEditSequences(commandF, defaultCommands, a, b)

        if (truecommands.isEmpty()) return emptyEdits

        // Example: [V, Unbounded, V, Unbounded] gives index 2 and keeps three entries. An
        // all-Unbounded list gives -1 and take(0) returns empty.
        return truecommands.indexOfLast {
            it !is Bound.Unbounded
        }.let {
            truecommands.take(it + 1)
        }
    }

    private fun <K : Comparable<K>> mergeGroups(a: Limit<K>, b: Limit<K>, mergeStates: (a: CRDTState?, b: CRDTState?) -> CRDTState?): Bound<Limit<K>> {
        return when {
            a is Limit.Unbounded && b is Limit.Unbounded -> {
                // An empty merged map becomes null, which fromNullable turns into a non-value
                // result.
                val m = mergeMaps(mergeStates, a.value, b.value).takeIf { it.isNotEmpty() }

                Bound.fromNullable(m?.let { unbounded(it) })
            }
            a is Limit.Windowed && b is Limit.Windowed -> {
                val m = mergeMaps(mergeStates, a.group, b.group).takeIf { it.isNotEmpty() }

                // Windowed groups keep the larger of the two keys.
                Bound.fromNullable(m?.let { windowed(it, larger(a.key, b.key)) })
            }
            a is Limit.CountLimit && b is Limit.CountLimit -> when {
                // Count groups merge only with the same n, and the merged group takes the larger
                // of both limits.
                a.n == b.n -> {
                    val merge = mergeMaps(mergeStates, a.group, b.group)
                    val limit = countLimit(merge, a.n, larger(a.limit, b.limit))

                    // With no surviving entries and a built limit equal to b's, the group reduces
                    // to Unbounded. Otherwise it is kept, even with an empty map.
                    if (merge.isEmpty() && limit.limit == b.limit) Bound.Unbounded
                    else Bound.fromNullable(limit)
                }

                else -> Bound.Error("non matching counts")
            }
            a is Limit.UniqueLimit && b is Limit.UniqueLimit -> when {
                // Same rules as the count case, applied to unique-limit groups.
                a.n == b.n -> {
                    val merge = mergeMaps(mergeStates, a.group, b.group)
                    val limit = uniqueLimit(merge, a.n, larger(a.limit, b.limit))
                    if (merge.isEmpty() && limit.limit == b.limit) Bound.Unbounded
                    else Bound.fromNullable(limit)
                }
                else -> Bound.Error("non matching counts")
            }
            else -> Bound.Error("non matching group types")
        }
    }

    /**
     * Keys whose merged value is null are dropped. Storing into a HashMap makes the order of the
     * merged pairs irrelevant.
     */
    fun <K : Comparable<K>> mergeMaps(
        mergeValues: (v1: CRDTState?, v2: CRDTState?) -> CRDTState?,
        map1: Map<K, CRDTState>,
        map2: Map<K, CRDTState>
    ): Map<K, CRDTState> {
        val pairs = mergeSortedPairs(mergeValues, toPairList(map1), toPairList(map2))
        // Capacity of pairs.size with load factor 1.0 lets every pair fit without a resize.
        val result = HashMap<K, CRDTState>(pairs.size, 1.0f)
        for (pair in pairs) {
            val v = pair.second ?: continue

            result[pair.first] = v
        }
        return result
    }

    private fun <K : Comparable<K>, V : Any> toPairList(map: Map<K, V>): List<Pair<K, V>> {
        val list = ArrayList<Pair<K, V>>(map.size)
        map.forEach { (k, v) -> list.add(Pair(k, v)) }
        // Sorting is required because mergeSortedPairs assumes ascending keys on both sides.
        if (list.size > 1) {
            list.sortWith { a, b -> a.first.compareTo(b.first) }
        }
        return list
    }

    // Merges two key-sorted lists; entries are appended after recursing, so the result is in reverse key order.
    private fun <K : Comparable<K>, V : Any, R : Any> mergeSortedPairs(
        mergeValues: (v1: V?, v2: V?) -> R?,
        pairs1: List<Pair<K, V>>,
        pairs2: List<Pair<K, V>>
    ): MutableList<Pair<K, R?>> = when {
        // Once one side is exhausted, each remaining entry is merged against null.
        pairs1.isEmpty() -> pairs2.map { Pair(it.first, mergeValues(null, it.second)) }.toMutableList()
        pairs2.isEmpty() -> pairs1.map { Pair(it.first, mergeValues(it.second, null)) }.toMutableList()
        else -> {
            val (k1, v1) = pairs1.first()
            val (k2, v2) = pairs2.first()

            when {
                // Example: keys [1,3] and [2,3] give 1 with (v,null), then 2 with (null,v), then 3
                // with both values. Every step recurses and copies a list with drop, so depth
                // grows with the total entry count.
                k1 < k2 -> {
                    val list = mergeSortedPairs(mergeValues, pairs1.drop(1), pairs2)
                    list.add(Pair(k1, mergeValues(v1, null)))
                    list
                }
                k1 > k2 -> {
                    val list = mergeSortedPairs(mergeValues, pairs1, pairs2.drop(1))
                    list.add(Pair(k2, mergeValues(null, v2)))
                    list
                }
                else -> {
                    val list = mergeSortedPairs(mergeValues, pairs1.drop(1), pairs2.drop(1))
                    list.add(Pair(k2, mergeValues(v1, v2)))
                    list
                }
            }
        }
    }

    /**
     * Example: a command with n = 2, a of three entries and b of one. The command combines a's
     * first two with b's entry padded by one Unbounded, and a's third entry against an empty b
     * goes on to the next command or Max.
     */
    private fun mergeEditSequences(result: Combiner, defaultCommands: List<ServerResponse>, a: List<Bound<NumericValue>>, b: List<Bound<NumericValue>>): List<Bound<NumericValue>> {
        // Each default command consumes command.count entries from both sides. Whatever is left
        // after the last command is combined under ServerResponse.Max().
        if (defaultCommands.isEmpty()) return result.combine(ServerResponse.Max(), a, b)

        val command = defaultCommands.first()
        val (a1, a2) = splitAt(command.n, a)
        val (b1, b2) = splitAt(command.n, b)

        val av = result.combine(command, a1, b1).toMutableList()
        av.addAll(mergeEditSequences(result, defaultCommands.drop(1), a2, b2))
        return av
    }

    private fun splitAt(count: Int, a: List<Bound<NumericValue>>): Pair<List<Bound<NumericValue>>, List<Bound<NumericValue>>> {
        // Number of entries left after the first count; zero when the list is not longer.
        val toDrop = maxOf(0, a.size - count)

        return when {
            // Exact fit: the whole list is the head and the shared empty list is the rest.
            a.size == count -> Pair(a, emptyEdits)
            // A short list is padded with Unbounded up to count, so both sides reach the combiner
            // at equal length.
            a.size < count -> Pair(ArrayList<Bound<NumericValue>>(count).also { list ->
                val diff = count - a.size
                repeat(a.size) { i ->
                    list.add(a[i])
                }
                repeat(diff) {
                    list.add(Bound.Unbounded)
                }
            }, emptyEdits)
            else -> Pair(ArrayList<Bound<NumericValue>>(count).also {
                repeat(count) { i ->
                    it.add(a[i])
                }
            }, ArrayList<Bound<NumericValue>>(toDrop).also {
                repeat(toDrop) { i ->
                    it.add(a[i + count])
                }
            })
        }
    }
}
