/*
 * Integer division truncates the milliseconds: 12999 ms yields "12".
 */
package targeting

/**
 * The time sent with ad targeting (the "ptime" key): now, in epoch seconds.
 */
object TargetingTime {
    fun current(): String = (System.currentTimeMillis() / 1000).toString()
}
