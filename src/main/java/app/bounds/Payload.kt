/*
 * Each payload normalizes to a canonical form: object payloads lose their trailing unbounded
 * items, and limit payloads call canonical on their Limit. The helpers below compare lists
 * lexicographically, pick the larger of two optional cutoffs, and compress runs of equal commands
 * into one command with a summed count.
 */
package app.bounds

/**
 * What a state node holds: a sequence of numeric bounds (ObjectPayload), or a group of states
 * keyed by numbers (ArrayPayload) or by strings (StringPayload) under a limit.
 */
sealed interface Payload {
    fun normalized(): Payload

    fun isEmpty(): Boolean

    /**
     * A payload holding a group under a limit.
     */
    sealed interface LimitPayload : Payload {
        val value: Limit<*>
    }

    /**
     * Trailing unbounded items carry nothing, so normalizing drops them.
     */
    data class ObjectPayload(val items: List<Bound<NumericValue>>) : Payload {
        /**
         * [b1, Unbounded, Unbounded] becomes [b1]. An Unbounded in the middle stays, and an
         * all-Unbounded list becomes empty, so the result's isEmpty is then true.
         */
        override fun normalized(): Payload = ObjectPayload(items.dropLastWhile { it is Bound.Unbounded })

        override fun isEmpty(): Boolean = items.isEmpty()
    }

    data class ArrayPayload(override val value: Limit<NumericValue>) : LimitPayload {
        override fun normalized(): Payload = ArrayPayload(value.canonical())

        override fun isEmpty(): Boolean = value.isEmpty()
    }

    data class StringPayload(override val value: Limit<String>) : LimitPayload {
        override fun normalized(): Payload = StringPayload(value.canonical())

        override fun isEmpty(): Boolean = value.isEmpty()
    }
}

/**
 * Orders lists element by element with comparator; a list that runs out first is the smaller.
 */
internal fun <T> listComparator(comparator: Comparator<T>): Comparator<List<T>> = Comparator { x, y ->
    x.zip(y).map { (a, b) -> comparator.compare(a, b) }.firstOrNull { it != 0 } ?: x.size.compareTo(y.size)
}

/**
 * The larger of two optional cutoffs; a missing one gives way to the other.
 */
internal fun <K : Comparable<K>> larger(a: K?, b: K?): K? = when {
    // null means no cutoff: larger(null, 5) is 5, larger(3, 5) is 5, and larger(null, null) is
    // null.
    a == null -> b
    b == null -> a
    else -> maxOf(a, b)
}

/**
 * Merges each run of equal commands into one that repeats as many times: add, add becomes add
 * twice.
 */
internal fun normalizeCommands(commands: List<ServerResponse>): List<ServerResponse> =
    commands.fold(mutableListOf()) { merged, command ->
        val last = merged.lastOrNull()
        // Two commands match when withN(1) gives equal results, so they may differ only in n.
        // Merging sums n, so n=2 followed by n=3 gives one command with n=5; a different command
        // in between keeps them apart.
        if (last != null && last.withN(1) == command.withN(1)) {
            merged[merged.size - 1] = last.withN(last.n + command.n)
        } else {
            merged.add(command)
        }
        merged
    }
