/*
 * Converts WatsonInformation.Sentiment to and from a JSON object whose document key holds an
 * untyped map. Every other key is skipped on reading. A missing or null document gives a Sentiment
 * with a null map. toJson writes only document.
 */
package com.welredor.android.event.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class WatsonInformation_SentimentJsonAdapter(moshi: Moshi) : JsonAdapter<WatsonInformation.Sentiment>() {
    private val options: JsonReader.Options = JsonReader.Options.of("document")

    /**
     * With Any as the value type, Moshi's object adapter builds the map. JSON numbers become
     * Double, nested objects become maps and arrays become lists.
     */
    private val nullableMapOfStringAndAnyAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "document")

    override fun fromJson(reader: JsonReader): WatsonInformation.Sentiment {
        var document: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The whole value under document is read in one call, however deeply nested.
                0 -> document = nullableMapOfStringAndAnyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WatsonInformation.Sentiment(
            document = document
        )
    }

    override fun toJson(writer: JsonWriter, value_: WatsonInformation.Sentiment?) {
        // Writing a null Sentiment throws. Wrap this adapter with nullSafe to emit JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("document")
        nullableMapOfStringAndAnyAdapter.toJson(writer, value_.document)
        writer.endObject()
    }

    /**
     * 49 is 21 prefix characters plus 27 for the type name plus the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("WatsonInformation.Sentiment").append(')')
    }
}
