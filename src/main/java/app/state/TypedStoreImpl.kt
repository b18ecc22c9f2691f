package app.state

import app.errors.ErrorReporter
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
) : TypedStore<T?> {
    /**
     * The adapter is built once per store, so a type that Moshi cannot handle fails at
     * construction, not on first use.
     */
    private val adapter = moshi.adapter<T>(type)

    /**
     * Only the i_2 branch is encoded to JSON; the other branch writes null for the key.
     */
    override fun put(key: String, value: T?) {
        val valueOption = p1.h_2.c(value)
        val jsonOption = when (valueOption) {
            is p1.f_2 -> valueOption
            is p1.i_2 -> p1.i_2(adapter.toJson(valueOption.d()))
        }
        repository.put(
            key,
            when (jsonOption) {
                is p1.f_2 -> null
                is p1.i_2 -> jsonOption.d()
            }
        )
    }

    /**
     * Only IOException and JsonDataException are reported and swallowed; any other exception
     * thrown while decoding reaches the caller.
     */
    override fun get(key: String): T? {
        val storedOption = p1.h_2.c(repository.get(key))
        val decodedOption = when (storedOption) {
            is p1.f_2 -> storedOption
            is p1.i_2 -> try {
                p1.h_2.c(adapter.fromJson(storedOption.d()))
            } catch (e: IOException) {
                errorReporter.report("Error decoding json string", e)
                p1.h_2.a<T>()
            } catch (e: JsonDataException) {
                errorReporter.report("Error decoding json string", e)
                p1.h_2.a<T>()
            }
        }
        return when (decodedOption) {
            is p1.f_2 -> null
            is p1.i_2 -> decodedOption.d()
        }
    }

    /**
     * Returns the stored JSON text as it is, even when get cannot decode it.
     */
    override fun getRawValue(key: String): String? = repository.get(key)
}
