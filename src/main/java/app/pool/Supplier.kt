package app.pool

/**
 * Represents a supplier of results, returned by [get].
 */
interface Supplier<T> {
    fun get(): T
}
