/*
 * String key-value storage where put accepts null and get may return null.
 */
package app.state

internal interface KeyValueStore {
    fun put(key: String, value: String?)

    fun clear()

    fun get(key: String): String?
}
