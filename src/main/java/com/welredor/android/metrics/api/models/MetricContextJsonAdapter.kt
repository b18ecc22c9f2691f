/*
 * Converts MetricContext to and from a JSON object with three required keys: platform, eventCount
 * and segmentCount. The two counts share one boxed Int adapter. fromJson fills nullable locals in
 * any key order and skips unknown keys. It throws on an explicit null at once and on an absent key
 * after the object ends. toJson writes the keys in declaration order.
 */
package com.welredor.android.metrics.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MetricContextJsonAdapter(moshi: Moshi) : JsonAdapter<MetricContext>() {
    private val options: JsonReader.Options = JsonReader.Options.of("platform", "eventCount", "segmentCount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "platform")

    /**
     * This one adapter serves both eventCount and segmentCount. The eventCount label only affects
     * lookup error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "eventCount")

    override fun fromJson(reader: JsonReader): MetricContext {
        var platform: String? = null
        var eventCount: Int? = null
        var segmentCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform", "platform", reader)
                // A JSON null count throws immediately. A non-integer number such as 1.5 makes the
                // Int adapter itself fail.
                1 -> eventCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventCount", "eventCount", reader)
                2 -> segmentCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segmentCount", "segmentCount", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"platform":"android","eventCount":3}, the first two values parse and segmentCount
        // then throws as missing.
        return MetricContext(
            platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
            eventCount = eventCount ?: throw Util.missingProperty("eventCount", "eventCount", reader),
            segmentCount = segmentCount ?: throw Util.missingProperty("segmentCount", "segmentCount", reader)
        )
    }

    /**
     * Only non-null values are written; nullSafe is needed for a null context.
     */
    override fun toJson(writer: JsonWriter, value_: MetricContext?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.name("eventCount")
        intAdapter.toJson(writer, value_.eventCount)
        writer.name("segmentCount")
        intAdapter.toJson(writer, value_.segmentCount)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MetricContext").append(')')
    }
}
