/*
 * Converts LookalikeModel to and from a JSON object with id and weights keys. fromJson collects
 * both into local variables while scanning keys in any order. It builds the model only after
 * endObject, so a missing or null field raises a JsonDataException naming it. toJson always writes
 * id before weights.
 */
package com.welredor.android.engine.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class LookalikeModelJsonAdapter(moshi: Moshi) : JsonAdapter<LookalikeModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "weights")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Values are boxed Doubles, so the map holds java.lang.Double; a JSON weight such as 1 is read
     * as 1.0.
     */
    private val mapOfStringAndDoubleAdapter: JsonAdapter<Map<String, Double>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Double::class.javaObjectType), emptySet(), "weights")

    override fun fromJson(reader: JsonReader): LookalikeModel {
        var id: String? = null
        var weights: Map<String, Double>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the order in options, with 0 for id and 1 for weights, so adding a
            // key means extending options and this when together.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> weights = mapOfStringAndDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weights", "weights", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LookalikeModel(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            weights = weights ?: throw Util.missingProperty("weights", "weights", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LookalikeModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("weights")
        mapOfStringAndDoubleAdapter.toJson(writer, value_.weights)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("LookalikeModel").append(')')
    }
}
