/*
 * Converts WatsonInformation.Entity to and from a JSON object with a single optional string key,
 * text. fromJson skips unrelated keys and keeps the last text seen. toJson writes only that key.
 */
package com.welredor.android.event.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WatsonInformation_EntityJsonAdapter(moshi: Moshi) : JsonAdapter<WatsonInformation.Entity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "text")

    override fun fromJson(reader: JsonReader): WatsonInformation.Entity {
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // JSON null and an absent key both leave text null, so the two cases cannot be
                // told apart afterwards.
                0 -> text = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    // skipValue discards a whole nested object or array, so unexpected structures
                    // under unknown keys do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WatsonInformation.Entity(
            text = text
        )
    }

    override fun toJson(writer: JsonWriter, value_: WatsonInformation.Entity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }

    /**
     * 46 equals the result length: 21 for the prefix, 24 for the type name, one for the
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("WatsonInformation.Entity").append(')')
    }
}
