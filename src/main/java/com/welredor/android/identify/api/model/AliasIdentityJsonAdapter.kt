/*
 * Converts AliasIdentity to and from a JSON object with three required keys: tag, id and priority.
 * fromJson collects the keys in any order into nullable locals. It then demands every one once the
 * object is closed, skipping unknown keys on the way. toJson writes the three keys in a fixed
 * order.
 */
package com.welredor.android.identify.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AliasIdentityJsonAdapter(moshi: Moshi) : JsonAdapter<AliasIdentity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tag", "id", "priority")

    /**
     * One String adapter serves both tag and id; the field name given here only labels lookup
     * errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

    /**
     * The boxed Integer class lets a JSON null come back as null, so the next step can reject it
     * explicitly.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "priority")

    override fun fromJson(reader: JsonReader): AliasIdentity {
        var tag: String? = null
        var id: String? = null
        var priority: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails at once, naming the Kotlin property and the JSON key,
                // which are the same here.
                0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority", "priority", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key is reported only after the object ends. For example, {"tag":"a","id":"b"}
        // parses both strings, then throws for missing priority.
        return AliasIdentity(
            tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            priority = priority ?: throw Util.missingProperty("priority", "priority", reader)
        )
    }

    /**
     * Output order is always tag, id, priority, whatever order the object was read in.
     */
    override fun toJson(writer: JsonWriter, value_: AliasIdentity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("priority")
        intAdapter.toJson(writer, value_.priority)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AliasIdentity").append(')')
    }
}
