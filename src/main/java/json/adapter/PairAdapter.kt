/*
 * Maps a Kotlin Pair to a two-element JSON array and back, with each element handled by its own
 * adapter in order.
 */
package json.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class PairAdapter<L, R>(
    val firstAdapter: JsonAdapter<L>,
    val secondAdapter: JsonAdapter<R>
) : JsonAdapter<Pair<L?, R?>>() {
    /**
     * A null element throws, so [1, null] fails; a third element throws before endArray, so [1, 2,
     * 3] is rejected.
     */
    override fun fromJson(reader: JsonReader): Pair<L, R> {
        reader.beginArray()
        val left = firstAdapter.fromJson(reader) ?: throw IllegalArgumentException("first is null")
        val right = secondAdapter.fromJson(reader) ?: throw IllegalArgumentException("second is null")
        if (reader.hasNext()) throw IllegalArgumentException("Json Pair contains more than 2 elements")
        reader.endArray()
        return (left to right)
    }

    /**
     * Writes [first, second]; unlike fromJson, null elements are not rejected here but are passed
     * to the element adapters.
     */
    override fun toJson(writer: JsonWriter, value: Pair<L?, R?>?) {
        if (value != null) {
            writer.beginArray()
            firstAdapter.toJson(writer, value.first)
            secondAdapter.toJson(writer, value.second)
            // writer.nullValue() runs for a null pair or when writer.endArray() returns null.
            if (writer.endArray() != null) return
        }
        writer.nullValue()
    }
}
