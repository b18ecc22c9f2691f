package app.pool

/**
 * Simple pool of objects. It has fixed [maxPoolSize] and refuses an instance
 * that is already in the pool.
 *
 * Note that this pool is not thread-safe and can not be accessed
 * from multiple threads on its own. See [SynchronizedPool]
 */
open class SimplePool<T : Any>(maxPoolSize: Int) : Pool<T> {
    /**
     * Slots below size always hold pooled instances; slots from size up are always null.
     */
    private val items: Array<Any?>
    private var size = 0

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxPoolSize)
    }

    override fun acquire(): T? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = items[lastPooledIndex] as T
            // Clearing the slot keeps the pool from holding a reference to an instance it has
            // handed out.
            items[lastPooledIndex] = null
            size--
            return instance
        }
        return null
    }

    override fun release(instance: T): Boolean {
        // The check is by identity, so releasing the same instance twice throws
        // IllegalStateException.
        check(!isInPool(instance)) { "Already in the pool!" }
        return if (size < items.size) {
            items[size] = instance
            size++
            true
        } else {
            false
        }
    }

    fun isInPool(instance: T): Boolean {
        repeat(size) {
            if (items[it] === instance) return true
        }
        return false
    }
}
