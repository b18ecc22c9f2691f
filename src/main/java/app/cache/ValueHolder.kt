/*
 * A single-slot store whose get may return null.
 */
package app.cache

interface ValueHolder<T> {
    fun get(): T?

    fun set(value: T)
}
