/*
 * Reads and writes QueryState2 for Moshi, trying kotlinx.serialization's QueryState2 serializer
 * first and falling back to a manual Moshi read when that decode fails. The fallback walks the
 * object with the injected adapters and accepts a "result" map, which it reduces to a single
 * Boolean. Writing always uses the kotlinx serializer and streams its text as a raw JSON value.
 */
package com.welredor.android.common.moshi

import app.bounds.CRDTState
import app.query2.QueryResult
import app.query2.QueryState2
import kotlinx.serialization.json.Json
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.internal.Util
import kotlinx.serialization.SerializationException
import okio.buffer
import okio.source
import java.io.ByteArrayInputStream

internal object QueryStateAdapter {

    private val options = JsonReader.Options.of(
        "checksum",
        "state",
        "result",
        "activations",
    )

    @FromJson
    fun fromJson(reader: JsonReader, stringAdapter: JsonAdapter<String>, mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>>, mapOfStringSetOfStringAdapter: JsonAdapter<Map<String, Set<String>>>, stateAdapter: JsonAdapter<CRDTState>): QueryState2 {
        try {
            // Decode from a peeked copy, then move the reader past the value.
            return Json.Default.decodeFromString(QueryState2.serializer(), reader.peekJson().nextSource().readUtf8())
                .also { reader.nextSource() }
        } catch (e: SerializationException) {
            // The decode failed on the peeked copy only, so the reader still sits at the start of
            // this object and can read it again field by field.
            var checksum: String? = null
            // A missing or null "state" leaves this as CRDTState.EMPTY, while a null checksum,
            // result or activations throws.
            var queryState: CRDTState = CRDTState.EMPTY
            var queryResult: Map<String, Any>? = null
            var queryActivations: Map<String, Set<String>>? = null

            reader.beginObject()
            while (reader.hasNext()) {
                // selectName gives the index of the name in options, so 0 to 3 follow its order,
                // and any other name gives -1.
                when (reader.selectName(options)) {
                    0 -> checksum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checksum", "checksum", reader)
                    1 -> queryState = stateAdapter.fromJson(reader) ?: CRDTState.EMPTY
                    2 -> queryResult = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
                    3 -> queryActivations = mapOfStringSetOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activations", "activations", reader)
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()

            val checksumValue = checksum ?: throw Util.missingProperty("checksum", "checksum", reader)
            val resultMap = queryResult ?: throw Util.missingProperty("result", "result", reader)
            // Only the map's "result" entry counts, and only as a Boolean: {"result": true} gives
            // true, while a missing entry or {"result": "yes"} gives false.
            val result: Boolean = (resultMap["result"] as? Boolean) ?: false

            return QueryState2(
                checksumValue,
                queryState,
                QueryResult(result),
                queryActivations ?: throw Util.missingProperty("activations", "activations", reader),
            )
        }
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: QueryState2?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        val json = Json.Default.encodeToString(QueryState2.serializer(), value)
        val source = ByteArrayInputStream(json.toByteArray(Charsets.UTF_8))
        writer.value(source.source().buffer())
    }
}
