/*
 * Converts WatsonInformation.EmotionDocument to and from a JSON object whose only read key is
 * emotion, a map from names to numbers. fromJson takes keys in any order and skips every other
 * key. toJson always writes the emotion key. A missing or null emotion yields an EmotionDocument
 * with a null map.
 */
package com.welredor.android.event.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class WatsonInformation_EmotionDocumentJsonAdapter(moshi: Moshi) : JsonAdapter<WatsonInformation.EmotionDocument>() {
    private val options: JsonReader.Options = JsonReader.Options.of("emotion")

    /**
     * Double's boxed class is used because a primitive double cannot be a type argument of Map.
     */
    private val nullableMapOfStringAndDoubleAdapter: JsonAdapter<Map<String, Double>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Double::class.javaObjectType), emptySet(), "emotion")

    override fun fromJson(reader: JsonReader): WatsonInformation.EmotionDocument {
        var emotion: Map<String, Double>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for emotion and -1 for any other key. A repeated emotion key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> emotion = nullableMapOfStringAndDoubleAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WatsonInformation.EmotionDocument(
            emotion = emotion
        )
    }

    override fun toJson(writer: JsonWriter, value_: WatsonInformation.EmotionDocument?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("emotion")
        nullableMapOfStringAndDoubleAdapter.toJson(writer, value_.emotion)
        writer.endObject()
    }

    /**
     * Capacity 55 is the exact result length: 21 characters of prefix, 33 of type name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("WatsonInformation.EmotionDocument").append(')')
    }
}
