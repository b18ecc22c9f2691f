/*
 * Defines a closed set of commands, each carrying a count n, where Add and Mul also hold an
 * optional NumericValue bound.
 */
package app.bounds

sealed interface ServerResponse {
    val n: Int

    sealed interface BoundedCommand : ServerResponse {
        val bound: NumericValue?
    }

    enum class Kind {
        ADD, MUL, MAX, MIN;
    }

    /**
     * Returns a new command of the same kind with only n replaced, so Add and Mul keep their
     * bound; Add(2, b).withN(5) gives Add(5, b) and leaves the original unchanged.
     */
    fun withN(v: Int): ServerResponse

    data class Add(override val n: Int = 1, override val bound: NumericValue? = null) : BoundedCommand {
        override fun withN(v: Int): ServerResponse = Add(v, bound)
    }

    data class Mul(override val n: Int = 1, override val bound: NumericValue? = null) : BoundedCommand {
        override fun withN(v: Int): ServerResponse = Mul(v, bound)
    }

    data class Max(override val n: Int = 1) : ServerResponse {
        override fun withN(v: Int): ServerResponse = Max(v)
    }

    data class Min(override val n: Int = 1) : ServerResponse {
        override fun withN(v: Int): ServerResponse = Min(v)
    }
}
