/*
 * Stores values of one type as Moshi JSON strings in a KeyValueStore and turns absent values and
 * decode failures into null.
 */
package app.state

import app.errorreporting.ErrorReporter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Type

@Suppress("TooGenericExceptionCaught")
internal class TypedStoreImpl<T>(
    private val repository: KeyValueStore,
    type: Type,
    moshi: Moshi,
    private val errorReporter: ErrorReporter
) : TypedStore<T> {
    /**
     * The adapter is created once per store and reused by every put and get.
     */
    private val adapter = moshi.adapter<T>(type)

    /**
     * Only the Some branch is encoded to JSON; the other branch writes null for the key.
     */
    override fun put(key: String, value: T?) {
        val valueOption = arrow.core.Option.fromNullable(value)
        val jsonOption = when (valueOption) {
            is arrow.core.None -> valueOption
            is arrow.core.Some -> arrow.core.Some(adapter.toJson(valueOption.value))
        }
        repository.put(
            key,
            when (jsonOption) {
                is arrow.core.None -> null
                is arrow.core.Some -> jsonOption.value
            }
        )
    }

    /**
     * Returns null when the key is missing, when the stored JSON is the literal null, or when
     * decoding throws IOException or JsonDataException; the last two cases are first reported to
     * errorReporter. For a String type, abc stored inside quotes decodes to abc.
     */
    override fun get(key: String): T? {
        val storedOption = arrow.core.Option.fromNullable(repository.get(key))
        val decodedOption = when (storedOption) {
            is arrow.core.None -> storedOption
            is arrow.core.Some -> try {
                arrow.core.Option.fromNullable(adapter.fromJson(storedOption.value))
            } catch (e: IOException) {
                errorReporter.report("Error decoding json string", e)
                arrow.core.none<T>()
            } catch (e: JsonDataException) {
                errorReporter.report("Error decoding json string", e)
                arrow.core.none<T>()
            }
        }
        return when (decodedOption) {
            is arrow.core.None -> null
            is arrow.core.Some -> decodedOption.value
        }
    }

    /**
     * Returns the stored JSON text without decoding it.
     */
    override fun getRawValue(key: String): String? = repository.get(key)
}
