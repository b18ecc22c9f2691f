/*
 * Converts ClmSegmentationRequest to and from JSON with Moshi. It walks the two fields by hand and
 * delegates their values to a String adapter and a List<Int> adapter taken from the Moshi
 * instance. Reading accepts the fields in any order, skips unknown names, and fails if either
 * field is null or absent. Writing emits both fields in declaration order.
 */
package com.welredor.android.classificationmodels.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ClmSegmentationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ClmSegmentationRequest>() {
    /**
     * The order of names here fixes the indices matched in fromJson, where 0 is userId and 1 is
     * userCohorts.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "userCohorts")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "userId")

    /**
     * Int::class.javaObjectType gives java.lang.Integer, because a list's type argument must be a
     * boxed type.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "userCohorts")

    override fun fromJson(reader: JsonReader): ClmSegmentationRequest {
        var userId: String? = null
        var userCohorts: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "userId", reader)
                }
                1 -> {
                    userCohorts = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userCohorts", "userCohorts", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that appears twice keeps its last value, and {"userCohorts":[1,2]} on its own
        // throws missingProperty for userId.
        return ClmSegmentationRequest(
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            userCohorts = userCohorts ?: throw Util.missingProperty("userCohorts", "userCohorts",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClmSegmentationRequest?) {
        // A null value is rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("userCohorts")
        listOfIntAdapter.toJson(writer, value_.userCohorts)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("ClmSegmentationRequest").append(')')
        }
}
