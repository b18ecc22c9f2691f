/*
 * Keeps one value with the time it was set, and get returns it only while less than the configured
 * duration has passed on the injected clock.
 */
package app.cache

import java.util.concurrent.TimeUnit

class ExpiringValue<T : Any>(
    private val duration: Long,
    private val unit: TimeUnit,
    private val getCurrentTimeMillis: () -> Long
) : ValueHolder<T> {
    override fun get(): T? = valueIfNotExpired(valueWithTimestamp)

    override fun set(value: T) {
        valueWithTimestamp = value to getCurrentTimeMillis()
    }

    /**
     * Starts as null with timestamp 0, so get returns null before any set.
     */
    private var valueWithTimestamp: Pair<T?, Long> = null to 0L

    // Yields null once the configured duration has passed since the value was stored.
    private fun valueIfNotExpired(entry: Pair<T?, Long>): T? = entry.let { (v, timestamp) ->
        v.takeIf {
            // Example: 5 seconds gives 5000 ms, so a value set at 1000 is returned at 5999 and is
            // null from 6000.
            getCurrentTimeMillis() - timestamp < unit.toMillis(duration)
        }
    }
}
