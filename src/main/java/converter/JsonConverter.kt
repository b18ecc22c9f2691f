package converter

import org.json.JSONObject

/**
 * Turns maps into JSON object text and back (string values only on the way back).
 */
object JsonConverter {
    fun serialize(map: Map<String, Any?>): String = JSONObject(map).toString()

    @JvmStatic
    fun mapToJson(map: Map<String, String>?): String? = map?.let { serialize(it) }

    @JvmStatic
    fun jsonToMap(json: String?): Map<String, String>? {
        if (json == null) return null
        val obj = JSONObject(json)
        return obj.keys().asSequence().associateWith { obj.getString(it) }
    }
}
