/*
 * Builds stores that share one KeyValueStore. Typed stores convert values to and from JSON with
 * Moshi for a given Type, while the string store passes values through unencoded, so its get and
 * getRawValue return the same thing.
 */
package app.state

import app.errorreporting.ErrorReporter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal class StorageFactory(private val repository: KeyValueStore, private val moshi: Moshi, private val errorReporter: ErrorReporter) {
    fun <T> createTypedStore(type: Type): TypedStore<T> = TypedStoreImpl(repository, type, moshi, errorReporter)

    fun createStringStore(): TypedStore<String> = object : TypedStore<String> {
        override fun getRawValue(key: String): String? = repository.get(key)

        override fun get(key: String): String? = repository.get(key)

        override fun put(key: String, value: String?) =
            repository.put(key, value)
    }
}
