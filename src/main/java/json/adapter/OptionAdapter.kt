package json.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import arrow.core.Option
import arrow.core.none
import arrow.core.some
import java.io.EOFException

class OptionAdapter<T>(
    val ofAdapter: JsonAdapter<T>
) : JsonAdapter<Option<T>>() {

    override fun fromJson(reader: JsonReader): Option<T> {
        return try {
            // A JSON null reads as None, as toJson writes None.
            ofAdapter.fromJson(reader)?.some() ?: none()
        } catch (e: EOFException) {
            none()
        }
    }

    override fun toJson(writer: JsonWriter, value: Option<T>?) {
        val void = value?.fold(
            ifEmpty = {
                writer.nullValue()
            }, ifSome = { value ->
                ofAdapter.toJson(writer, value)
            })

        // void is null only when value is null, so a null Option reaches writer.nullValue().
        void ?: writer.nullValue()
    }
}
