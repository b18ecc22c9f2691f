/*
 * Converts WatsonInformation.Taxonomy to and from a JSON object with one optional string key,
 * label. Unknown keys are skipped while reading. A null or missing label yields a Taxonomy whose
 * label is null.
 */
package com.welredor.android.event.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WatsonInformation_TaxonomyJsonAdapter(moshi: Moshi) : JsonAdapter<WatsonInformation.Taxonomy>() {
    private val options: JsonReader.Options = JsonReader.Options.of("label")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "label")

    override fun fromJson(reader: JsonReader): WatsonInformation.Taxonomy {
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Duplicate label keys are allowed; the last value read is the one kept.
                0 -> label = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WatsonInformation.Taxonomy(
            label = label
        )
    }

    override fun toJson(writer: JsonWriter, value_: WatsonInformation.Taxonomy?) {
        // Only a non-null Taxonomy can be written; nullSafe is needed for JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }

    /**
     * 48 is 21 prefix characters, 26 for the type name and the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("WatsonInformation.Taxonomy").append(')')
    }
}
