/*
 * Converts IdentifyBody to and from a JSON object with the required keys userId and aliases. The
 * aliases value is a JSON array that is converted element by element by the AliasIdentity adapter
 * Moshi supplies. fromJson skips unknown keys and rejects a null or missing required key. toJson
 * writes userId first, then the array.
 */
package com.welredor.android.identify.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class IdentifyBodyJsonAdapter(moshi: Moshi) : JsonAdapter<IdentifyBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "aliases")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    /**
     * The parameterised List type makes Moshi build a collection adapter that delegates each
     * element to the AliasIdentity adapter.
     */
    private val listOfAliasIdentityAdapter: JsonAdapter<List<AliasIdentity>> = moshi.adapter(Types.newParameterizedType(List::class.java, AliasIdentity::class.java), emptySet(), "aliases")

    override fun fromJson(reader: JsonReader): IdentifyBody {
        var userId: String? = null
        var aliases: List<AliasIdentity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                // A JSON null for aliases is rejected, while an empty array is accepted and gives
                // an empty list.
                1 -> aliases = listOfAliasIdentityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aliases", "aliases", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both required values are checked after endObject. An object holding only userId fails
        // with a missing aliases property.
        return IdentifyBody(
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            aliases = aliases ?: throw Util.missingProperty("aliases", "aliases", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: IdentifyBody?) {
        // Passing null throws instead of writing JSON null; nullSafe must wrap this adapter for
        // that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("aliases")
        listOfAliasIdentityAdapter.toJson(writer, value_.aliases)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("IdentifyBody").append(')')
    }
}
