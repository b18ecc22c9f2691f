/*
 * Turns a CRDTState tree into one compact JSON element. encodeState maps each state's Bound to an
 * error string, a null or a StateNode. A StateNode becomes an array: an optional command string
 * first, then its payload slots. A Limit payload gives a kind tag, a key and an object of child
 * states, which are encoded recursively. The finished tree is compacted once from the top, and
 * that compaction recurses through every nested array and object.
 */
package app.bounds

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal object StateJsonEncoder {
  // Optional "b<key>" prefix, then the operation code, then the amount when it is not 1.
  private fun describe(operation: ServerResponse): String {
    // Only Add and Mul carry a bound key, and a null bound adds no prefix. For example, an Add
    // with bound 3 and n 2 gives "b3p2", and a Max with n 1 gives "v".
    val keyLabel = when (operation) {
      is ServerResponse.Add -> operation.bound?.let { "b${keyString(it)}" } ?: ""
      is ServerResponse.Mul -> operation.bound?.let { "b${keyString(it)}" } ?: ""
      else -> ""
    }
    val op = opCode(operation)
    val amountLabel = if (operation.n == 1) "" else operation.n.toString()
    return "$keyLabel$op$amountLabel"
  }

  /**
   * The when is an expression with no else, so it compiles only while it covers every
   * ServerResponse subtype; a new kind must get a code here.
   */
  private fun opCode(operation: ServerResponse): Char = when (operation) {
    is ServerResponse.Add -> 'p'
    is ServerResponse.Mul -> 'm'
    is ServerResponse.Max -> 'v'
    is ServerResponse.Min -> 'n'
  }

  @JvmStatic
  internal fun encodeState(state: CRDTState): JsonElement = encodeStateValue(state).compact()

  // Empty arrays become null, single-element arrays are unwrapped, and object entries holding null are dropped.
  private fun JsonElement.compact(): JsonElement = when (this) {
    is JsonArray -> {
      // An empty array becomes null, which an enclosing object then drops.
      if (isEmpty()) {
        JsonNull
      } else if (size == 1) {
        // Unwrapping repeats through nested arrays, so [[7]] becomes 7.
        this[0].compact()
      } else {
        JsonArray(map { it.compact() })
      }
    }
    is JsonObject -> {
      JsonObject(
        buildMap {
          for ((key, value) in this@compact) {
            // The null check runs before compaction. A value that only becomes JsonNull after
            // compacting, such as an empty array, stays in the object as null.
            if (value !is JsonNull) put(key, value.compact())
          }
        },
      )
    }
    else -> this
  }

  /**
   * Lets each caller supply one lambda per Limit variant, so every encoder handles all four cases
   * in the same order.
   */
  private fun <T, K : Comparable<K>> Limit<K>.fold(
    onUnbounded: (Limit.Unbounded<K>) -> T,
    onWindowed: (Limit.Windowed<K>) -> T,
    onUniqueLimit: (Limit.UniqueLimit<K>) -> T,
    onCountLimit: (Limit.CountLimit<K>) -> T,
  ): T =
    when (this) {
      is Limit.Unbounded<K> -> onUnbounded(this)
      is Limit.Windowed<K> -> onWindowed(this)
      is Limit.UniqueLimit<K> -> onUniqueLimit(this)
      is Limit.CountLimit<K> -> onCountLimit(this)
    }

  /**
   * Unbounded has no tag, so its slot list starts directly with the values object. UniqueLimit
   * with n 1 gives "u", and with n 3 gives "u3".
   */
  private fun <K : Comparable<K>> encodeSlot(limit: Limit<K>): JsonElement? =
    limit.fold(
      { null },
      { JsonPrimitive("w") },
      { JsonPrimitive(if (it.n == 1) "u" else "u${it.n}") },
      { JsonPrimitive(if (it.n == 1) "x" else "x${it.n}") },
    )

  /**
   * Slots come out as tag, key, then the child object. For example, a UniqueLimit with n 2 and
   * limit 5 gives ["u2", 5, {...}], and Unbounded gives [{...}].
   */
  internal fun encodeMarkerSlots(limit: Limit<NumericValue>): List<JsonElement> {
    val slot = encodeSlot(limit)
    val key = limit.fold(
      { null },
      { JsonPrimitive(it.key?.number) },
      { JsonPrimitive(it.limit?.number) },
      { JsonPrimitive(it.limit?.number) },
    )
    val values = limit.fold(
      { JsonObject(it.value.entries.associate { (k, v) -> keyString(k) to encodeStateValue(v) }) },
      { JsonObject(it.group.entries.associate { (k, v) -> keyString(k) to encodeStateValue(v) }) },
      { JsonObject(it.group.entries.associate { (k, v) -> keyString(k) to encodeStateValue(v) }) },
      { JsonObject(it.group.entries.associate { (k, v) -> keyString(k) to encodeStateValue(v) }) },
    )
    return buildList {
      if (slot != null) add(slot)
      // Only the Unbounded branch yields a Kotlin null. A null key on the other variants becomes
      // JsonNull, which still takes its slot, because compaction drops nulls only from objects.
      if (key != null) add(key)
      add(values)
    }
  }

  internal fun encodeStringSlots(limit: Limit<String>): List<JsonElement> {
    val slot = encodeSlot(limit)
    val key = limit.fold(
      { null },
      { JsonPrimitive(it.key.orEmpty()) },
      { JsonPrimitive(it.limit.orEmpty()) },
      { JsonPrimitive(it.limit.orEmpty()) },
    )
    val values = limit.fold(
      { JsonObject(it.value.mapValues { (_, value) -> encodeStateValue(value) }) },
      { JsonObject(it.group.mapValues { (_, value) -> encodeStateValue(value) }) },
      { JsonObject(it.group.mapValues { (_, value) -> encodeStateValue(value) }) },
      { JsonObject(it.group.mapValues { (_, value) -> encodeStateValue(value) }) },
    )
    return buildList {
      if (slot != null) add(slot)
      if (key != null) add(key)
      add(values)
    }
  }

  /**
   * For example, "p" followed by "b2m3" gives "pb2m3". An empty list gives an empty string, not
   * null.
   */
  internal fun printCommands(list: List<ServerResponse>): String = list.joinToString(separator = "") { describe(it) }

  private fun encodeMarker(value: NumericValue): JsonElement = JsonPrimitive(value.number)

  /**
   * Unbounded encodes as JsonNull, which compaction later removes when the value sits in an
   * object.
   */
  private fun encodeStateValue(state: CRDTState): JsonElement =
    when (val bound = state.state) {
      is Bound.Error -> JsonPrimitive(bound.error)
      is Bound.Unbounded -> JsonNull
      is Bound.Value -> encodeStateNode(bound.v)
    }

  private fun encodeStateNode(node: StateNode): JsonElement {
    val payloadSlots = encodePayload(node.payload)
    val commandField = node.commands?.let(::printCommands)

    // For example, commands [Add n=1] with an ObjectPayload of [4] give ["p", 4]. With null
    // commands and a single slot, compaction unwraps the array to that slot alone.
    return JsonArray(
      if (commandField == null) payloadSlots
      else buildList(payloadSlots.size + 1) {
        add(JsonPrimitive(commandField))
        addAll(payloadSlots)
      },
    )
  }

  private fun encodePayload(payload: Payload): List<JsonElement> =
    when (payload) {
      is Payload.ObjectPayload ->
        payload.items.map { value ->
          when (value) {
            is Bound.Unbounded -> JsonNull
            is Bound.Error -> JsonPrimitive(value.error)
            is Bound.Value -> encodeMarker(value.v)
          }
        }
      is Payload.ArrayPayload -> encodeMarkerSlots(payload.value)
      is Payload.StringPayload -> encodeStringSlots(payload.value)
    }

  private fun keyString(value: NumericValue): String = value.number.toString()
}
