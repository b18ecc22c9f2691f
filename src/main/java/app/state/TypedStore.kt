/*
 * Per-key store of values of type T that also exposes the stored string form.
 */
package app.state

internal interface TypedStore<T> {
    fun put(key: String, value: T?)

    fun get(key: String): T?

    fun getRawValue(key: String): String?
}
