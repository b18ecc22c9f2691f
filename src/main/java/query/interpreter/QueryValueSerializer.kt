/*
 * Turns decoded JSON into the QJson tree. The generic JsonElement serializer reads the input
 * first, then parseElement walks it recursively. Primitives become literals, arrays become QArray
 * and objects become function references or calls. The object only decodes; encoding is rejected
 * outright.
 */
package query.interpreter

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

object QueryValueSerializer : KSerializer<QJson> {
    /**
     * A getter instead of a stored value, because the field it reads is declared below and would
     * still be null while the object initializes.
     */
    override val descriptor: SerialDescriptor
        get() = jsonElementSerializer.descriptor

    private val jsonElementSerializer = JsonElement.serializer()

    override fun serialize(encoder: Encoder, value: QJson) {
        // Every call throws, so QJson can only be read, never written back.
        throw IllegalStateException("Attempt to serialize QJson to JSON")
    }

    override fun deserialize(decoder: Decoder): QJson {
        return parseElement(decoder.decodeSerializableValue(jsonElementSerializer))
    }

    fun parseElement(element: JsonElement): QJson =
        when (element) {
            is JsonPrimitive ->
                if (element.isString) QJson.QLiteral.QString(element.content)
                else if (element == JsonNull) QJson.QLiteral.QNull
                else {
                    // Unquoted primitives: "true"/"false" become QBoolean, content with a dot
                    // becomes QDouble ("1.5"), anything else becomes QLong ("42").
                    when (element.content) {
                        "true", "false" -> QJson.QLiteral.QBoolean(element.content.toBooleanStrict())
                        else -> if (element.content.contains('.')) QJson.QLiteral.QDouble(element.content.toDouble())
                        else QJson.QLiteral.QLong(element.content.toLong())
                    }
                }
            is JsonArray -> QJson.QArray(element.map { parseElement(it) })
            is JsonObject -> {
                // "r" is checked first, so an object carrying both "r" and "c" becomes a
                // FunctionRef. For example, {"c":"f","i":[1]} becomes FunctionCall("f",
                // [QLong(1)]). Any other object shape throws.
                if (element.containsKey("r")) QJson.FunctionRef(element.getValue("r").jsonPrimitive.content)
                else if (element.containsKey("c") && element.containsKey("i")) QJson.FunctionCall(element.getValue("c").jsonPrimitive.content, element["i"]!!.jsonArray.map { parseElement(it) })
                else throw IllegalArgumentException("Cannot deserialize: $element")
            }
            else -> throw IllegalArgumentException("Cannot deserialize: $element")
        }
}
