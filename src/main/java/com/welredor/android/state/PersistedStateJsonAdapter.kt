/*
 * Converts PersistedState to and from a JSON object with the keys userId, maxAge and
 * externalState. Each value is handed to an adapter that the Moshi instance supplies for its type.
 * Reading takes the keys in any order and skips unknown ones, but fails when any of the three is
 * null or absent. Writing always emits all three, in a fixed order.
 */
package com.welredor.android.state

import app.query2.QueryStates
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PersistedStateJsonAdapter(moshi: Moshi) : JsonAdapter<PersistedState>() {
    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "maxAge", "externalState")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    /**
     * The boxed Long type lets a JSON null come back as null, which fromJson turns into an error
     * rather than a zero.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType, emptySet(), "maxAge")

    private val queryStatesAdapter: JsonAdapter<QueryStates> = moshi.adapter(QueryStates::class.java, emptySet(), "externalState")

    override fun fromJson(reader: JsonReader): PersistedState {
        var userId: String? = null
        var maxAge: Long? = null
        var externalState: QueryStates? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value; an unknown key gives -1.
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                1 -> maxAge = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxAge", "maxAge", reader)
                2 -> externalState = queryStatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalState", "externalState", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its variable null, so construction fails and names that
        // property.
        return PersistedState(
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            maxAge = maxAge ?: throw Util.missingProperty("maxAge", "maxAge", reader),
            externalState = externalState ?: throw Util.missingProperty("externalState", "externalState", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PersistedState?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("maxAge")
        longAdapter.toJson(writer, value_.maxAge)
        writer.name("externalState")
        queryStatesAdapter.toJson(writer, value_.externalState)
        writer.endObject()
    }

    /**
     * The capacity of 36 is the exact length of the resulting text
     * "GeneratedJsonAdapter(PersistedState)".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PersistedState").append(')')
    }
}
