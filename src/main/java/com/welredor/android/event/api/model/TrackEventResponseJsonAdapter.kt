/*
 * Converts TrackEventResponse to and from a JSON object with required id and time keys. Keys may
 * come in any order and unknown ones are skipped. An explicit null fails when it is read, and an
 * absent key fails after endObject. Output always has id first, then time.
 */
package com.welredor.android.event.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

internal class TrackEventResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TrackEventResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "time")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Needs a Date adapter registered on the Moshi instance, which also decides the wire format of
     * time; otherwise the lookup fails at construction.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "time")

    override fun fromJson(reader: JsonReader): TrackEventResponse {
        var id: String? = null
        var time: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // 0 matches id and 1 matches time, in the order given to options; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> time = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TrackEventResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            time = time ?: throw Util.missingProperty("time", "time", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TrackEventResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("time")
        dateAdapter.toJson(writer, value_.time)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TrackEventResponse").append(')')
    }
}
