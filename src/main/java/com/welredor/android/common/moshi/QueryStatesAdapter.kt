/*
 * Converts QueryStates to and from a bare JSON object that maps names to QueryState2, and leaves
 * all per-entry work to the injected map adapter.
 */
package com.welredor.android.common.moshi

import app.query2.QueryState2
import app.query2.QueryStates
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.internal.Util

internal object QueryStatesAdapter {

    @FromJson
    fun fromJson(reader: JsonReader, mapOfStringQueryStateAdapter: JsonAdapter<Map<String, QueryState2>>): QueryStates {
        // A JSON null in place of the object throws, and the error names "queries" even though no
        // such key is read.
        return QueryStates.of(mapOfStringQueryStateAdapter.fromJson(reader) ?: throw Util.missingProperty("queries", "queries", reader))
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: QueryStates?, mapOfStringQueryStateAdapter: JsonAdapter<Map<String, QueryState2>>) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        return mapOfStringQueryStateAdapter.toJson(writer, value.states)
    }
}
