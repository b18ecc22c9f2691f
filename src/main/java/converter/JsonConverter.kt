/*
 * Serializes through org.json and parses back recursively, so nesting at any depth is unwrapped
 * into plain Kotlin collections.
 */
package converter

import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns maps and lists into JSON text and back; nested objects and arrays come back as maps and
 * lists.
 */
object JsonConverter {
    fun serialize(map: Map<String, Any?>): String = JSONObject(map).toString()

    @JvmStatic
    fun mapToJson(map: Map<String, Any?>?): String? = map?.let { serialize(it) }

    @JvmStatic
    fun jsonToMap(json: String?): Map<String, Any>? {
        if (json == null) return null
        // Text that is not a JSON object throws JSONException.
        return toMap(JSONObject(json))
    }

    private fun toMap(obj: JSONObject): Map<String, Any> =
        obj.keys().asSequence().associateWith { unwrap(obj.get(it)) }

    private fun toList(array: JSONArray): List<Any> = (0 until array.length()).map { unwrap(array.get(it)) }

    /**
     * JSONObject.NULL is neither of these types, so a JSON null comes back as that marker rather
     * than as Kotlin null. Numbers stay in the form org.json parsed them.
     */
    private fun unwrap(value: Any): Any = when (value) {
        is JSONObject -> toMap(value)
        is JSONArray -> toList(value)
        else -> value
    }
}
