/*
 * Lets Moshi read and write CRDTState through kotlinx.serialization's CRDTStateSerializer, passing
 * the JSON text of the value through unchanged in both directions.
 */
package com.welredor.android.common.moshi

import app.bounds.CRDTState
import app.bounds.CRDTStateSerializer
import kotlinx.serialization.json.Json
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import okio.buffer
import okio.source
import java.io.ByteArrayInputStream

internal object CRDTStateAdapter {

    @FromJson
    fun fromJson(reader: JsonReader): CRDTState {
        return Json.Default.decodeFromString(CRDTStateSerializer, reader.nextSource().readUtf8())
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: CRDTState?) {
        // A null value is encoded as CRDTState.EMPTY, so this adapter never writes a JSON null.
        val json = Json.Default.encodeToString(CRDTStateSerializer, value ?: CRDTState.EMPTY)
        val source = ByteArrayInputStream(json.toByteArray(Charsets.UTF_8))
        writer.value(source.source().buffer())
    }
}
