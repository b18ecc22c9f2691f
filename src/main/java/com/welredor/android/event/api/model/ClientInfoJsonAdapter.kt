/*
 * Converts ClientInfo to and from a JSON object with six optional string keys. Every property is
 * nullable, so fromJson never fails for an absent or null key: an empty object {} yields a
 * ClientInfo with all six fields null. Unknown keys are skipped, and toJson writes all six names
 * in declaration order.
 */
package com.welredor.android.event.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ClientInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ClientInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "domain", "referrer", "title", "type", "userAgent")

    /**
     * One nullable String adapter serves all six keys, since each is read and written the same
     * way.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): ClientInfo {
        var url: String? = null
        var domain: String? = null
        var referrer: String? = null
        var title: String? = null
        var type: String? = null
        var userAgent: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers match positions in options, from 0 for url to 5 for userAgent; a
            // repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> url = nullableStringAdapter.fromJson(reader)
                1 -> domain = nullableStringAdapter.fromJson(reader)
                2 -> referrer = nullableStringAdapter.fromJson(reader)
                3 -> title = nullableStringAdapter.fromJson(reader)
                4 -> type = nullableStringAdapter.fromJson(reader)
                5 -> userAgent = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ClientInfo(
            url = url,
            domain = domain,
            referrer = referrer,
            title = title,
            type = type,
            userAgent = userAgent
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClientInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are passed to the writer as null; whether the key is then written as null or
        // dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("domain")
        nullableStringAdapter.toJson(writer, value_.domain)
        writer.name("referrer")
        nullableStringAdapter.toJson(writer, value_.referrer)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("userAgent")
        nullableStringAdapter.toJson(writer, value_.userAgent)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ClientInfo").append(')')
    }
}
