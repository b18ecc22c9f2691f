/*
 * Reads and writes one entry of the batch answer, turning its body into a typed success or error
 * once the code is known. The body is first kept as an untyped value, because it may come before
 * code in the object. Only after endObject is it decoded, by the adapter that the status selects.
 * Writing reverses this and picks the adapter from the ApiResult variant.
 */
package com.welredor.android.event.api.model

import app.result.ApiResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads {"code", "body"}: a 2xx code makes the body a TrackEventResponse, any other an error.
 */
internal class TrackBatchEventResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TrackBatchEventResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "body")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Holds the raw body as maps, lists and primitives until code has been read.
     */
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "body")

    private val successAdapter: JsonAdapter<TrackEventResponse> = moshi.adapter(TrackEventResponse::class.java)

    private val errorAdapter: JsonAdapter<com.welredor.android.common.model.RequestError> =
        moshi.adapter(com.welredor.android.common.model.RequestError::class.java)

    override fun fromJson(reader: JsonReader): TrackBatchEventResponse {
        var code: Int? = null
        var body: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> body = anyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val status = code ?: throw Util.missingProperty("code", "code", reader)
        // The range is inclusive: 200 and 299 give Success, while 199, 300 or 404 give Failure.
        val result = if (status in 200..299) {
            // On a 2xx code, a null decode, as for an absent or null body, is treated as a missing
            // property and throws.
            ApiResult.Success(successAdapter.fromJsonValue(body) ?: throw Util.missingProperty("body", "body", reader))
        } else {
            // On other codes, a body that decodes to null falls back to a RequestError built from
            // the status alone, so code 500 with no body still yields a Failure.
            ApiResult.Failure(errorAdapter.fromJsonValue(body) ?: com.welredor.android.common.model.RequestError(status, null))
        }
        return TrackBatchEventResponse(code = status, body = result)
    }

    override fun toJson(writer: JsonWriter, value_: TrackBatchEventResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("body")
        when (val body = value_.body) {
            is ApiResult.Success -> successAdapter.toJson(writer, body.value)
            is ApiResult.Failure -> errorAdapter.toJson(writer, body.value)
        }
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("TrackBatchEventResponse").append(')')
    }
}
