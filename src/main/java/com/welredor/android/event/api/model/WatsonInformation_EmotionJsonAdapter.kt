/*
 * Converts WatsonInformation.Emotion to and from a JSON object whose document key holds a nested
 * EmotionDocument. The nested object goes through the adapter Moshi supplies for that type,
 * resolved once in the constructor. fromJson ignores unknown keys and allows document to be absent
 * or null. toJson always writes the key.
 */
package com.welredor.android.event.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WatsonInformation_EmotionJsonAdapter(moshi: Moshi) : JsonAdapter<WatsonInformation.Emotion>() {
    private val options: JsonReader.Options = JsonReader.Options.of("document")

    /**
     * The last argument only names the property in lookup error messages. Lookup happens here, so
     * a missing adapter fails at construction.
     */
    private val nullableWatsonInformationEmotionDocumentAdapter: JsonAdapter<WatsonInformation.EmotionDocument?> = moshi.adapter(WatsonInformation.EmotionDocument::class.java, emptySet(), "document")

    override fun fromJson(reader: JsonReader): WatsonInformation.Emotion {
        var document: WatsonInformation.EmotionDocument? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The nested adapter consumes the whole inner object, leaving the reader at the
                // next key of this one.
                0 -> document = nullableWatsonInformationEmotionDocumentAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WatsonInformation.Emotion(
            document = document
        )
    }

    override fun toJson(writer: JsonWriter, value_: WatsonInformation.Emotion?) {
        // A null Emotion is refused rather than written as JSON null; callers needing that must
        // use nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("document")
        nullableWatsonInformationEmotionDocumentAdapter.toJson(writer, value_.document)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("WatsonInformation.Emotion").append(')')
    }
}
