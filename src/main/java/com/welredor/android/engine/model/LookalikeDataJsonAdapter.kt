/*
 * Converts LookalikeData to and from a JSON object with a single models key. The list itself is
 * handed to the Moshi adapter for List<LookalikeModel>, which in turn parses each element. Reading
 * fails if models is absent or null, and any other key is skipped.
 */
package com.welredor.android.engine.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class LookalikeDataJsonAdapter(moshi: Moshi) : JsonAdapter<LookalikeData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("models")

    /**
     * Resolved once per adapter instance from the same Moshi, so element parsing follows whatever
     * adapter that Moshi has for LookalikeModel.
     */
    private val listOfLookalikeModelAdapter: JsonAdapter<List<LookalikeModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, LookalikeModel::class.java), emptySet(), "models")

    override fun fromJson(reader: JsonReader): LookalikeData {
        var models: List<LookalikeModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of the name in options, or -1 for any other key; if
            // models appears twice, the later value wins.
            when (reader.selectName(options)) {
                0 -> models = listOfLookalikeModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("models", "models", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LookalikeData(
            models = models ?: throw Util.missingProperty("models", "models", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LookalikeData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("models")
        listOfLookalikeModelAdapter.toJson(writer, value_.models)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LookalikeData").append(')')
    }
}
