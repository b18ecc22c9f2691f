/*
 * Converts MetricItem to and from a JSON object with the required keys name, value and time and
 * the optional key dimensions. Each key has its own delegate adapter, resolved once in the
 * constructor. The Date adapter must come from the Moshi instance given. fromJson enforces the
 * required keys and lets dimensions be null or absent. toJson writes all four keys in order.
 */
package com.welredor.android.metrics.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

internal class MetricItemJsonAdapter(moshi: Moshi) : JsonAdapter<MetricItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "value", "time", "dimensions")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * The boxed Double class lets a JSON null come back as null so it can be rejected below.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaObjectType, emptySet(), "value")

    /**
     * Moshi has no built-in Date adapter, so the Moshi passed in must have one registered.
     * Otherwise this lookup throws when the adapter is built.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "time")

    /**
     * Values of Any decode as Moshi's untyped forms: numbers become Double, objects become maps
     * and arrays become lists.
     */
    private val nullableMapOfStringAndAnyAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "dimensions")

    override fun fromJson(reader: JsonReader): MetricItem {
        var name: String? = null
        var value: Double? = null
        var time: Date? = null
        var dimensions: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> value = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value", "value", reader)
                2 -> time = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                // Unlike the other keys, a null or missing dimensions is kept as null rather than
                // rejected.
                3 -> dimensions = nullableMapOfStringAndAnyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required keys are checked only here. {"name":"x","value":1} fails on time, and
        // dimensions stays null when left out.
        return MetricItem(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            value = value ?: throw Util.missingProperty("value", "value", reader),
            time = time ?: throw Util.missingProperty("time", "time", reader),
            dimensions = dimensions
        )
    }

    override fun toJson(writer: JsonWriter, value_: MetricItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("value")
        doubleAdapter.toJson(writer, value_.value)
        writer.name("time")
        dateAdapter.toJson(writer, value_.time)
        // The dimensions name is always written; whether a null map appears in the output depends
        // on the writer's null setting.
        writer.name("dimensions")
        nullableMapOfStringAndAnyAdapter.toJson(writer, value_.dimensions)
        writer.endObject()
    }

    /**
     * 32 is 21 prefix characters, 10 for MetricItem and the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("MetricItem").append(')')
    }
}
