/*
 * Wraps an untyped Moshi adapter so whole-number doubles are written as integers, while reading
 * passes straight through to the wrapped adapter.
 */
package json.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class DoubleAwareAdapter(private val adapter: JsonAdapter<Any>) : JsonAdapter<Any>() {

    override fun fromJson(reader: JsonReader): Any? {
        return adapter.fromJson(reader)
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        when (value) {
            is Double -> {
                // Example: 3.0 % 1.0 is 0.0, so 3 is written; 2.5 keeps its fraction and is
                // written as 2.5.
                if (value % 1.0 == 0.0) writer.value(value.toLong())
                else writer.value(value)
            }

            else -> adapter.toJson(writer, value)
        }
    }
}
