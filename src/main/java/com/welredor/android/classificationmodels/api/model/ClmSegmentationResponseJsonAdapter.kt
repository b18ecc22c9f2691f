/*
 * Converts ClmSegmentationResponse to and from JSON with Moshi, using one List<String> adapter for
 * all three fields because they share a type. fromJson reads the names in any order, skips unknown
 * ones, and throws when a field is JSON null or never appears. toJson writes cohorts, gam and
 * xandrSsp in that order.
 */
package com.welredor.android.classificationmodels.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ClmSegmentationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ClmSegmentationResponse>()
{
    /**
     * The indices 0, 1 and 2 returned by selectName map to cohorts, gam and xandrSsp, in this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cohorts", "gam", "xandrSsp")

    /**
     * This adapter serves all three fields, and "cohorts" is only the field name passed when the
     * adapter is looked up.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "cohorts")

    override fun fromJson(reader: JsonReader): ClmSegmentationResponse {
        var cohorts: List<String>? = null
        var gam: List<String>? = null
        var xandrSsp: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cohorts = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cohorts", "cohorts", reader)
                }
                1 -> {
                    gam = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gam", "gam", reader)
                }
                2 -> {
                    xandrSsp = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("xandrSsp", "xandrSsp", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"cohorts":[],"gam":["a"]} throws missingProperty for xandrSsp, while an
        // empty list is accepted.
        return ClmSegmentationResponse(
            cohorts = cohorts ?: throw Util.missingProperty("cohorts", "cohorts", reader),
            gam = gam ?: throw Util.missingProperty("gam", "gam", reader),
            xandrSsp = xandrSsp ?: throw Util.missingProperty("xandrSsp", "xandrSsp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClmSegmentationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cohorts")
        listOfStringAdapter.toJson(writer, value_.cohorts)
        writer.name("gam")
        listOfStringAdapter.toJson(writer, value_.gam)
        writer.name("xandrSsp")
        listOfStringAdapter.toJson(writer, value_.xandrSsp)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("ClmSegmentationResponse").append(')')
        }
}
