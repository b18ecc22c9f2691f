package app.pool

/**
 * Synchronized pool of objects. It has fixed [maxPoolSize] and refuses an instance
 * that is already in the pool.
 *
 * Note that in this version, all the access to the pool is
 * synchronized and the pool might be accessed from different threads.
 */
class SynchronizedPool<T: Any>(maxPoolSize: Int): SimplePool<T>(maxPoolSize) {
    /**
     * A private lock means outside code that synchronizes on the pool cannot block acquire or
     * release.
     */
    private val lock: Any = Object()
    override fun acquire(): T? {
        synchronized(lock) { return super.acquire() }
    }

    override fun release(instance: T): Boolean {
        synchronized(lock) { return super.release(instance) }
    }
}
