/*
 * Converts CRDTState to and from a generic JsonElement tree. Decoding hands the tree to
 * ExpressionParser.parse and encoding builds it with StateJsonEncoder.encodeState, so those two
 * calls alone fix the JSON form.
 */
package app.bounds

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

object CRDTStateSerializer : KSerializer<CRDTState> {
    override val descriptor = SerialDescriptor("CRDTState", JsonElement.serializer().descriptor)

    override fun deserialize(decoder: Decoder): CRDTState =
        ExpressionParser.parse(decoder.decodeSerializableValue(JsonElement.serializer()))

    override fun serialize(encoder: Encoder, value: CRDTState) {
        encoder.encodeSerializableValue(
            JsonElement.serializer(),
            StateJsonEncoder.encodeState(value)
        )
    }
}
