/*
 * Holds one Moshi instance with the date and platform adapters, plus two adapters built from it.
 * EventDaoImpl calls these four functions when it binds and reads the segments and properties
 * columns.
 */
package app.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.common.moshi.PlatformAdapter

/**
 * Room type converters of the events table: segments and properties as JSON text. Nested values
 * such as the client info are written through their own adapters and read back as maps and lists
 * (numbers as doubles).
 */
object EventConverters {
    private val moshi = Moshi.Builder().add(DateAdapter).add(PlatformAdapter).build()

    private val segmentsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java))

    private val propertiesAdapter: JsonAdapter<Map<String, Any?>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    @JvmStatic
    fun segmentsToJson(segments: List<String>): String = segmentsAdapter.toJson(segments)

    /**
     * A JSON null literal parses to null, which becomes an empty list rather than a null result.
     */
    @JvmStatic
    fun jsonToSegments(json: String): List<String> = segmentsAdapter.fromJson(json) ?: emptyList()

    @JvmStatic
    fun propertiesToJson(properties: Map<String, Any?>): String = propertiesAdapter.toJson(properties)

    /**
     * Properties work the same way: a stored JSON null reads back as an empty map.
     */
    @JvmStatic
    fun jsonToProperties(json: String): Map<String, Any?> = propertiesAdapter.fromJson(json) ?: emptyMap()
}
