/*
 * Converts IdentifyResponse to and from JSON, mapping the JSON key id to the property
 * aliasesUserId. fromJson reads only id, skips other keys and fails if id is null or absent.
 * toJson writes the value back under id, so the two directions use the same JSON shape.
 */
package com.welredor.android.identify.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class IdentifyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<IdentifyResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "aliasesUserId")

    override fun fromJson(reader: JsonReader): IdentifyResponse {
        var aliasesUserId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Error messages name both the Kotlin property aliasesUserId and the JSON key id,
                // so the mismatch shows when debugging.
                0 -> aliasesUserId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aliasesUserId", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For a body such as {"user":"x"}, id is never set and this throws a missing property
        // error for id.
        return IdentifyResponse(
            aliasesUserId = aliasesUserId ?: throw Util.missingProperty("aliasesUserId", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: IdentifyResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.aliasesUserId)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("IdentifyResponse").append(')')
    }
}
