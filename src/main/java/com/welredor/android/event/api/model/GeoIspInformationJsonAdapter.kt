/*
 * Maps GeoIspInformation to the server's snake_case JSON keys geo_info, ip_address_hash and
 * isp_info, and back to camelCase properties. All three fields are optional. The two info objects
 * go through Moshi's untyped map adapter, so their contents follow no fixed schema.
 */
package com.welredor.android.event.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GeoIspInformationJsonAdapter(moshi: Moshi) : JsonAdapter<GeoIspInformation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("geo_info", "ip_address_hash", "isp_info")

    /**
     * Shared by geoInfo and ispInfo; nested objects come back as maps, arrays as lists and numbers
     * as Double, so a value of 52 reads back as 52.0.
     */
    private val nullableMapOfStringAndAnyAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "geoInfo")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "ipAddressHash")

    override fun fromJson(reader: JsonReader): GeoIspInformation {
        var geoInfo: Map<String, Any>? = null
        var ipAddressHash: String? = null
        var ispInfo: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is geo_info, 1 is ip_address_hash and 2 is isp_info; other spellings, such
            // as the camelCase geoInfo, are not matched and are skipped.
            when (reader.selectName(options)) {
                0 -> geoInfo = nullableMapOfStringAndAnyAdapter.fromJson(reader)
                1 -> ipAddressHash = nullableStringAdapter.fromJson(reader)
                2 -> ispInfo = nullableMapOfStringAndAnyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GeoIspInformation(
            geoInfo = geoInfo,
            ipAddressHash = ipAddressHash,
            ispInfo = ispInfo
        )
    }

    override fun toJson(writer: JsonWriter, value_: GeoIspInformation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the snake_case names, so output read back by fromJson restores the same fields.
        writer.beginObject()
        writer.name("geo_info")
        nullableMapOfStringAndAnyAdapter.toJson(writer, value_.geoInfo)
        writer.name("ip_address_hash")
        nullableStringAdapter.toJson(writer, value_.ipAddressHash)
        writer.name("isp_info")
        nullableMapOfStringAndAnyAdapter.toJson(writer, value_.ispInfo)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("GeoIspInformation").append(')')
    }
}
