/*
 * Converts MetricBody to and from a JSON object with the required keys context and items. Each key
 * delegates to the adapter Moshi supplies: context to the MetricContext adapter, and items to a
 * list adapter built over the MetricItem adapter. fromJson skips unknown keys and rejects null or
 * missing values. toJson writes context and then items.
 */
package com.welredor.android.metrics.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class MetricBodyJsonAdapter(moshi: Moshi) : JsonAdapter<MetricBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("context", "items")

    /**
     * Resolved once here; a missing MetricContext adapter would fail construction, not the first
     * request.
     */
    private val metricContextAdapter: JsonAdapter<MetricContext> = moshi.adapter(MetricContext::class.java, emptySet(), "context")

    private val listOfMetricItemAdapter: JsonAdapter<List<MetricItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, MetricItem::class.java), emptySet(), "items")

    override fun fromJson(reader: JsonReader): MetricBody {
        var context: MetricContext? = null
        var items: List<MetricItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> context = metricContextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("context", "context", reader)
                // A null items value throws at once, while an empty array is accepted as an empty
                // list.
                1 -> items = listOfMetricItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected here, after the whole object is read. An object with only
        // context fails on items.
        return MetricBody(
            context = context ?: throw Util.missingProperty("context", "context", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MetricBody?) {
        // A null body is refused; wrap with nullSafe to write JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("context")
        metricContextAdapter.toJson(writer, value_.context)
        writer.name("items")
        listOfMetricItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("MetricBody").append(')')
    }
}
