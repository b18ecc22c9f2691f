/*
 * Converts TrackEventBody to and from its JSON object of eight keys. fromJson scans keys in any
 * order into nullable locals and checks them only after endObject. Every property except viewId
 * must be present and non-null: an explicit null fails as soon as it is read, and an absent key
 * fails at the end. toJson writes all eight names in declaration order and delegates each value to
 * a sub-adapter resolved once from the shared Moshi.
 */
package com.welredor.android.event.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

internal class TrackEventBodyJsonAdapter(moshi: Moshi) : JsonAdapter<TrackEventBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "name", "time", "sessionId", "viewId", "segments", "cohorts", "properties")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    /**
     * Moshi has no built-in adapter for java.util.Date, so constructing this adapter fails unless
     * the Moshi instance has one registered; that adapter also decides the time format.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "time")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "viewId")

    /**
     * Elements are boxed Integers, so a JSON number with a fractional part, such as 2.5, fails to
     * read.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "segments")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "cohorts")

    /**
     * Values are untyped, so numbers come back as Double: a property written as 3 reads back as
     * 3.0, and nested objects become maps.
     */
    private val mapOfStringAndAnyAdapter: JsonAdapter<Map<String, Any?>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "properties")

    override fun fromJson(reader: JsonReader): TrackEventBody {
        var userId: String? = null
        var name: String? = null
        var time: Date? = null
        var sessionId: String? = null
        var viewId: String? = null
        var segments: List<Int>? = null
        var cohorts: List<String>? = null
        var properties: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers are positions in options, from 0 for userId through 7 for properties;
            // the three required strings share stringAdapter.
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> time = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                3 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId", "sessionId", reader)
                // viewId alone has no null check, so an absent key and an explicit null both leave
                // it null.
                4 -> viewId = nullableStringAdapter.fromJson(reader)
                5 -> segments = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segments", "segments", reader)
                6 -> cohorts = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cohorts", "cohorts", reader)
                7 -> properties = mapOfStringAndAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("properties", "properties", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object lacking segments reaches this point with segments still null and
        // throws a missing-property error for segments, even if every other key was valid.
        return TrackEventBody(
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            time = time ?: throw Util.missingProperty("time", "time", reader),
            sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
            viewId = viewId,
            segments = segments ?: throw Util.missingProperty("segments", "segments", reader),
            cohorts = cohorts ?: throw Util.missingProperty("cohorts", "cohorts", reader),
            properties = properties ?: throw Util.missingProperty("properties", "properties", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TrackEventBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("time")
        dateAdapter.toJson(writer, value_.time)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("viewId")
        nullableStringAdapter.toJson(writer, value_.viewId)
        writer.name("segments")
        listOfIntAdapter.toJson(writer, value_.segments)
        writer.name("cohorts")
        listOfStringAdapter.toJson(writer, value_.cohorts)
        writer.name("properties")
        mapOfStringAndAnyAdapter.toJson(writer, value_.properties)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TrackEventBody").append(')')
    }
}
